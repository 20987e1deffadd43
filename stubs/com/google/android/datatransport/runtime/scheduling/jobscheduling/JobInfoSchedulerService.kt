/*
 * Does no work yet reports each job as running.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

/* Stand-in for the data transport job service, which no registry here serves: a JobService whose jobs the app finishes. */
class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?) = true

    override fun onStopJob(params: JobParameters?) = false
}
