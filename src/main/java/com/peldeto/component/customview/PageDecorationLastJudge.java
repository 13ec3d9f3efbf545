package com.peldeto.component.customview;

/**
 * Reports whether an item position ends a column, a row or a page.
 */
public interface PageDecorationLastJudge {

    boolean isLastColumn(int itemPosition);
    boolean isLastRow(int itemPosition);
    boolean isPageLast(int itemPosition);
}
