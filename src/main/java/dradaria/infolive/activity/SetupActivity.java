/*
 * Shows the first data download after login. It starts a SyncTask when the network is available
 * and mirrors its progress text on screen. On finish it offers either an OK button that moves on
 * to MainActivity or a Retry button that starts a fresh sync. Without a network, only a notice
 * appears and no task starts.
 */
package dradaria.infolive.activity;

import dradaria.infolive.R;
import dradaria.infolive.async.SyncTask;
import dradaria.infolive.database.DBHelper;
import dradaria.infolive.utils.InternetUtil;
import dradaria.infolive.utils.Note;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class SetupActivity extends AppCompatActivity {

    TextView text_progress,text_process;
    ProgressBar progressBar;
    DBHelper dbHelper;
    Button btn_ok,btn_retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        progressBar=findViewById(R.id.progress);
        // The bar stays hidden until syncData makes it visible, and the finish callback hides it
        // again.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        text_progress=findViewById(R.id.text_progress);
        text_process=findViewById(R.id.text_process);
        btn_ok=findViewById(R.id.btn_ok);
        btn_retry=findViewById(R.id.btn_retry);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish() before startActivity still opens MainActivity, because finish
                // only schedules this activity's removal.
                finish();
                startActivity(new Intent(SetupActivity.this,MainActivity.class));
            }
        });
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each retry builds a new SyncTask in syncData instead of re-running the previous
                // one.
                syncData();
            }
        });
        dbHelper=new DBHelper(this);
        if(InternetUtil.isNetworkAvailable(this)){
            syncData();
        }else {
            Note.Notify(this,"Internet Unavailable !",Toast.LENGTH_LONG);
        }
    }
    private void syncData(){

        progressBar.setVisibility(View.VISIBLE);
        final SyncTask syncTask=new SyncTask(this);
        syncTask.setOnProgressListener(new SyncTask.TaskProgressListener() {
            @Override
            public void onTaskProgress(String string) {
                text_process.setText(string);
            }
        });
        syncTask.setOnFinishListener(new SyncTask.TaskFinishListener() {
            @Override
            public void onTaskFinish(String string, boolean result) {
                progressBar.setVisibility(View.GONE);
                text_process.setText(string);
                // The result flag alone picks the button: true shows OK and hides Retry, false
                // does the reverse, so only one of them is visible after each run.
                if(result){
                    btn_ok.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                }else {
                    btn_ok.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        });
        syncTask.execute();
    }
}
