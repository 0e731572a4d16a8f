/*
 * Maps each numeric eat rating to a drawable and a string resource through the nested Eat enum,
 * and looks constants up by that number.
 */
package com.alnotra.ymjj.model;

import com.alnotra.ymjj.R;

public class EatEnum {

    public enum Eat {
        CAN_EAT(1, R.drawable.eat_yes, R.string.can_eat_label),
        DANGER_EAT(2, R.drawable.eat_danger,R.string.danger_eat_label),
        NO_EAT(3, R.drawable.eat_no,R.string.no_eat_label);


        private int id;

        private int drawid;

        private int title_id;

        /**
         * The third argument is stored in title_id and comes back from getTitle.
         */
        Eat(int id, int drawid, int title) {
            this.id = id;
            this.drawid = drawid;
            this.title_id = title;
        }

        public int getId() {
            return id;
        }

        /**
         * Enum constants are singletons, so this setter changes the id seen by every user of that
         * constant, valueOf included.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getDrawid() {
            return drawid;
        }

        public void setDrawid(int drawid) {
            this.drawid = drawid;
        }

        public int getTitle() {
            return title_id;
        }

        public void setTitle(int title) {
            this.title_id = title;
        }

        /**
         * Scans the constants in declaration order and returns the first whose current id matches,
         * so ids 1, 2 and 3 give CAN_EAT, DANGER_EAT and NO_EAT, while an unknown id such as 0 or
         * 4 returns null and callers must check.
         */
        public static Eat valueOf(int id) {
            for (Eat e : values()) {
                if (e.getId() == id) {
                    return e;
                }
            }
            return null;
        }
    }
}
