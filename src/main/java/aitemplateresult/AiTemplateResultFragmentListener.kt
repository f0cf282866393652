/*
 * The name MainActivity registers the colour analysis plus result screen's listener by: the
 * listener is color.listeners.ResultListenerAdapter, which reads the screen's action and hands it on.
 */
package aitemplateresult

typealias AiTemplateResultFragmentListener = color.listeners.ResultListenerAdapter
