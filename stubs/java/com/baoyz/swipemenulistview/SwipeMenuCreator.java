// Stand-in for the swipe-menu list library (com.baoyz.swipemenulistview), which no registry here
// serves: fills the menu that a row of a SwipeMenuListView shows when swiped.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
