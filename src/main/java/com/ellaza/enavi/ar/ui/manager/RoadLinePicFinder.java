/*
 * Collects Android drawable resource IDs for lane icons as constants, grouped into one static
 * nested class per lane arrow combination. In each group, none holds the base drawable. Every
 * other field is named after a direction (left, up, right, down or bus) and holds the drawable
 * whose resource name adds that direction as a suffix. Each group has exactly one such field for
 * every direction in its own name, plus none.
 */
package com.ellaza.enavi.ar.ui.manager;

import com.ellaza.enavi.ar.R;

/**
 * Holds no state or methods; only the nested constant groups are used, and since everything is
 * package-private they can only be read from this package.
 */
class RoadLinePicFinder {
    /**
     * The single-direction groups (Bus, Down, Left, Right, Up) each pair the base icon with one
     * variant.
     */
    static class Bus {
        static final int none = R.drawable.icon_lane_bus;
        static final int bus = R.drawable.icon_lane_bus_bus;
    }

    static class Down {
        static final int none = R.drawable.icon_lane_down;
        static final int down = R.drawable.icon_lane_down_down;

    }

    /**
     * Has the same fields as Down but points at the reversed drawables; keep the two groups
     * matched when adding a field.
     */
    static class DownReversed {
        static final int none = R.drawable.icon_lane_downreversed;
        static final int down = R.drawable.icon_lane_downreversed_down;
    }

    static class Left {
        static final int none = R.drawable.icon_lane_left;
        static final int left = R.drawable.icon_lane_left_left;
    }

    /**
     * Two-direction groups such as this one have a variant for each direction, named in the same
     * order as the class name.
     */
    static class LeftDown {
        static final int none = R.drawable.icon_lane_leftdown;
        static final int left = R.drawable.icon_lane_leftdown_left;
        static final int down = R.drawable.icon_lane_leftdown_down;
    }

    /**
     * Mirrors LeftDown field for field, with the reversed resources.
     */
    static class LeftDownReversed {
        static final int none = R.drawable.icon_lane_leftdownreversed;
        static final int left = R.drawable.icon_lane_leftdownreversed_left;
        static final int down = R.drawable.icon_lane_leftdownreversed_down;
    }

    static class LeftRight {
        static final int none = R.drawable.icon_lane_leftright;
        static final int left = R.drawable.icon_lane_leftright_left;
        static final int right = R.drawable.icon_lane_leftright_right;
    }

    static class LeftUp {
        static final int none = R.drawable.icon_lane_leftup;
        static final int left = R.drawable.icon_lane_leftup_left;
        static final int up = R.drawable.icon_lane_leftup_up;

    }

    /**
     * The only three-direction group, so it has three variants besides none.
     */
    static class LeftUpRight {
        static final int none = R.drawable.icon_lane_leftupright;
        static final int left = R.drawable.icon_lane_leftupright_left;
        static final int up = R.drawable.icon_lane_leftupright_up;
        static final int right = R.drawable.icon_lane_leftupright_right;
    }

    static class Right {
        static final int none = R.drawable.icon_lane_right;
        static final int right = R.drawable.icon_lane_right_right;
    }

    static class RightDown {
        static final int none = R.drawable.icon_lane_rightdown;
        static final int right = R.drawable.icon_lane_rightdown_right;
        static final int down = R.drawable.icon_lane_rightdown_down;
    }

    /**
     * Mirrors RightDown field for field, with the reversed resources.
     */
    static class RightDownReversed {
        static final int none = R.drawable.icon_lane_rightdownreversed;
        static final int right = R.drawable.icon_lane_rightdownreversed_right;
        static final int down = R.drawable.icon_lane_rightdownreversed_down;
    }

    static class RightUp {
        static final int none = R.drawable.icon_lane_rightup;
        static final int right = R.drawable.icon_lane_rightup_right;
        static final int up = R.drawable.icon_lane_rightup_up;
    }

    static class Up {
        static final int none = R.drawable.icon_lane_up;
        static final int up = R.drawable.icon_lane_up_up;
    }

    static class UpDown {
        static final int none = R.drawable.icon_lane_updown;
        static final int up = R.drawable.icon_lane_updown_up;
        static final int down = R.drawable.icon_lane_updown_down;
    }

    /**
     * Mirrors UpDown field for field, with the reversed resources.
     */
    static class UpDownReversed {
        static final int none = R.drawable.icon_lane_updownreversed;
        static final int up = R.drawable.icon_lane_updownreversed_up;
        static final int down = R.drawable.icon_lane_updownreversed_down;
    }


}
