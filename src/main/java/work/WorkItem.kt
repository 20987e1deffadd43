package work

/** A piece of work and the step it is at. */
class WorkItem(@JvmField var currentStep: WorkStep?, @JvmField val onStepChanged: Runnable)
