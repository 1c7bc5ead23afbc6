/*
 * Starts the track-log upload in one of two ways, depending on the OS level. On API 23 (M) and
 * above it schedules a one-shot job for TrackUploadJobService through JobScheduler. Below that it
 * starts TrackUploadService directly. Each path has one variant that carries a granularity in
 * milliseconds and one that uses fixed defaults.
 */
package dradaria.infolive.track;

import dradaria.infolive.track.upload.TrackUploadJobService;
import dradaria.infolive.track.upload.TrackUploadService;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

/**
 * Util for triggering log upload mechanism based on os
 */
public class TrackUtil {
    public static void startTrackUpload(Context context, long granularity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startScheduleJob(context, granularity);
        } else {
            startBackgroundJob(context, granularity);
        }
    }

    public static void startTrackUpload(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startScheduleJob(context);
        } else {
            startBackgroundJob(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void startScheduleJob(Context context, long granularity) {
        ComponentName serviceComponent = new ComponentName(context, TrackUploadJobService.class);

        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putLong("granularity", granularity);


        // Both scheduling methods use job id 0, so scheduling again replaces any pending job with
        // that id instead of adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);
        builder.setExtras(persistableBundle);
        // The job waits at least granularity ms and has a deadline 2 s later. For example, with
        // granularity 60000 it runs between 60000 and 62000 ms.
        builder.setMinimumLatency(granularity);
        builder.setOverrideDeadline(granularity + 2 * 1000);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void startScheduleJob(Context context) {
        ComponentName serviceComponent = new ComponentName(context, TrackUploadJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceComponent);
        // Without a granularity, the job waits at least one hour (3600000 ms), and its deadline is
        // one minute later at 3660000 ms.
        builder.setMinimumLatency(60 * 60 * 1000);
        builder.setOverrideDeadline((60 * 60 * 1000) + 60 * 1000);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    public static void startBackgroundJob(Context context, long milli) {
        // Below API 23 the granularity goes as an Intent extra, under the same "granularity" key
        // that the job path puts in its extras bundle.
        Intent intent = new Intent(context, TrackUploadService.class).putExtra("granularity", milli);
        context.startService(intent);
    }

    public static void startBackgroundJob(Context context) {
        Intent intent = new Intent(context, TrackUploadService.class);
        context.startService(intent);
    }
}
