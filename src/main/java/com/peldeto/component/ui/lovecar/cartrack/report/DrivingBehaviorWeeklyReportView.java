/*
 * Callbacks the weekly presenter uses to deliver a trip report or its error, and fuel or mileage
 * rankings or their empty states, to the screen.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import com.peldeto.component.bean.ranking.DistributionRankingOfWeek;
import com.peldeto.component.bean.track.EachTripByWeek;
import com.peldeto.component.library.basemvp.BaseView;

public interface DrivingBehaviorWeeklyReportView extends BaseView {
    /**
     * Used both for failed requests and for empty trip lists.
     */
    void onGetEachTripByWeekReportError();
    void onGetEachTripByWeekReport(EachTripByWeek eachTripByWeek);
    void onGetAverageFuelConsumptionRankingByWeekReport(DistributionRankingOfWeek distributionRankingOfWeek);
    void onGetAverageFuelConsumptionRankingByWeekReportEmpty();

    void onGetMileageRankingByWeekReport(DistributionRankingOfWeek distributionRankingOfWeek);
    void onGetMileageRankingByWeekReportEmpty();
}
