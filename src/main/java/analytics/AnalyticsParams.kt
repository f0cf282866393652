/*
 * The survey's analytics under the name the merged click listeners use: the same object as
 * SurveyAnalytics.
 */
package analytics

internal typealias AnalyticsParams = SurveyAnalytics
