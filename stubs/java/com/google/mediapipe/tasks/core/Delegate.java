/*
 * Stand-in for MediaPipe's Delegate (not served here): where a task runs.
 */
package com.google.mediapipe.tasks.core;

public enum Delegate { CPU, GPU }
