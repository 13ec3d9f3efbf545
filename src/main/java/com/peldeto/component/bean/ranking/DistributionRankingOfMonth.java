package com.peldeto.component.bean.ranking;

/**
 * The monthly distribution; the same shape as the weekly one.
 */
public class DistributionRankingOfMonth extends DistributionRankingOfWeek {
}
