/*
 * Callbacks the monthly presenter uses to hand results to the screen: a trip report or its error,
 * and a fuel or mileage ranking or its empty state.
 */
package com.peldeto.component.ui.lovecar.cartrack.report;

import com.peldeto.component.bean.ranking.DistributionRankingOfMonth;
import com.peldeto.component.bean.track.EachTripByMonth;
import com.peldeto.component.library.basemvp.BaseView;

public interface DrivingBehaviorMonthlyReportView extends BaseView {
    /**
     * Called both on a failed request and on a missing or empty trip list.
     */
    void onGetEachTripByMonthReportError();
    void onGetEachTripByMonthReport(EachTripByMonth eachTripByMonth);
    void onGetAverageFuelConsumptionRankingByMonthReport(DistributionRankingOfMonth distributionRankingOfMonth);
    void onGetMileageRankingByMonthReport(DistributionRankingOfMonth distributionRankingOfByMonth);
    void onGetAverageFuelConsumptionRankingByMonthReportEmpty();
    void onGetMileageRankingByMonthReportEmpty();
}
