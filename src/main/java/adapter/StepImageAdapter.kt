/*
 * This package's name for the selfie step's example-grid adapter (stepimage.StepImageAdapter).
 */
package adapter

class StepImageAdapter : stepimage.StepImageAdapter()
