// Stand-in for LitePal's DataSupport, written from the app's uses alone. The app only extends it
// and calls none of its members, so it is empty.
package org.litepal.crud;

/**
 * Base class of the app's LitePal rows.
 */
public abstract class DataSupport {
}
