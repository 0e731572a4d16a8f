/*
 * Groups three HomeEatModal entries, caneat, cando and canuse, as separate fields rather than a
 * list; each is null until its setter runs, so readers must check before use.
 */
package com.alnotra.ymjj.model;

public class HomeCanModal {
    public HomeEatModal getCaneat() {
        return caneat;
    }

    public void setCaneat(HomeEatModal caneat) {
        this.caneat = caneat;
    }

    public HomeEatModal getCando() {
        return cando;
    }

    public void setCando(HomeEatModal cando) {
        this.cando = cando;
    }

    public HomeEatModal getCanuse() {
        return canuse;
    }

    public void setCanuse(HomeEatModal canuse) {
        this.canuse = canuse;
    }

    private HomeEatModal caneat;
    private HomeEatModal cando;
    private HomeEatModal canuse;
}
