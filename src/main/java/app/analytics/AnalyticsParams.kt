/*
 * The survey's analytics under the name app/survey's click listener uses: the same object as
 * analytics.SurveyAnalytics.
 */
package app.analytics

internal typealias AnalyticsParams = analytics.SurveyAnalytics
