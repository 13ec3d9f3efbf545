package com.peldeto.component.widget.calendar.view.decoration;

/**
 * Gives the group of a list position; neighbouring positions with the same name form one group.
 */
public interface GroupListener {
    String getGroupName(int position);
}
