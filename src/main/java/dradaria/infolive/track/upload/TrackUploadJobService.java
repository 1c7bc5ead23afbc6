package dradaria.infolive.track.upload;

import dradaria.infolive.track.TrackUtil;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * Uploads the location log from API 23 on, then schedules the next upload with the granularity
 * it was scheduled with, or the hourly schedule when it has none.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class TrackUploadJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TrackUploadService.uploadTrack(TrackUploadJobService.this);
                jobFinished(params, false);
                long granularity = params.getExtras().getLong("granularity", 0);
                if (granularity > 0) {
                    TrackUtil.startScheduleJob(TrackUploadJobService.this, granularity);
                } else {
                    TrackUtil.startScheduleJob(TrackUploadJobService.this);
                }
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
