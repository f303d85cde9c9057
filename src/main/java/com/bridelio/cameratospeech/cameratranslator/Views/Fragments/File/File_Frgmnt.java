/*
 * Lists files under external storage whose path ends with a pattern passed as an argument, and
 * opens PDFs so a page can be captured. getInstance stores the pattern, onCreate reads it back,
 * and onViewCreated builds the list views and then starts FileSearchTask. That task shows a
 * blocking dialog, runs runScan on a pool thread to fill the shared files list, then shows either
 * the adapter or the empty view on the UI thread. clickItem sends a PDF to PDFView_Activity; an
 * image path that comes back becomes the host activity's result, and the host then finishes.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Fragments.File;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Controller.Adapters.RvFilesAdptr;
import com.bridelio.cameratospeech.cameratranslator.Models.My_Constants;
import com.bridelio.cameratospeech.cameratranslator.Models.My_Files;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.file.PDFView_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class File_Frgmnt extends Fragment {

    /**
     * Filled by runScan on the background thread and read in onPostExecute only after
     * doInBackground returns, so the UI never reads it during the scan.
     */
    public List<My_Files> files=new ArrayList<>();
    public RecyclerView recyclerView;


    public RelativeLayout emptyView;


    public String pattern="";

    public FileSearchTask fileSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.file_fragmnt, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from getInstance, which the framework restores when it recreates the
        // fragment, so the pattern survives recreation.
        pattern=getArguments().getString("pattern");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // initViews must run before the scan starts: it resets files and binds the views that
        // onPostExecute fills.
        initViews(view);
        startFileSearch();



    }



    public final void initViews(View v)
    {
        files = new ArrayList<My_Files>();
        recyclerView = v.findViewById(R.id.rv_file);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView=v.findViewById(R.id.rl_empty);
    }

    @Override
    public void onResume() {


        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // A scan still running when the view goes neither updates the old views nor keeps the
        // dialog of the closed window.
        fileSearch.cancel(true);
        fileSearch.progressDialog.dismiss();
        super.onDestroyView();
    }

    public final void startFileSearch() {

        fileSearch = new FileSearchTask(getActivity());
        // THREAD_POOL_EXECUTOR lets this scan run alongside other AsyncTasks instead of queueing
        // on the serial default executor.
        fileSearch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    @SuppressLint("StaticFieldLeak")
    public class FileSearchTask extends AsyncTask<Void, Void, Void> {
        public Context context;
        public ProgressDialog progressDialog;

        public FileSearchTask(Context context)
        {
            this.context=context;
            // The dialog is tied to the activity passed in; onDestroyView dismisses it along with
            // cancelling the task.
            progressDialog=new ProgressDialog(context);

        }



        @Override
        public Void doInBackground(Void... arg0) {
            String root = Environment.getExternalStorageDirectory().toString();
            File file = new File(root);
            runScan(file);


            return null;
        }


        @Override
        public void onPreExecute() {

            progressDialog.show();
            progressDialog.setTitle("Please wait");
            // Not cancelable, so the user cannot dismiss the dialog while the whole storage tree
            // is walked.
            progressDialog.setCancelable(false);



            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {


            progressDialog.cancel();
            // Any match shows the list; an empty result swaps in emptyView instead.
            if (getFiles()!= null && getFiles().size() > 0) {
                getEmptyView().setVisibility(View.GONE);
                getRecyclerView().setVisibility(View.VISIBLE);
                RvFilesAdptr adapter = new RvFilesAdptr(File_Frgmnt.this, getFiles());
                getRecyclerView().setAdapter(adapter);

            } else {
                getEmptyView().setVisibility(View.VISIBLE);
                getRecyclerView().setVisibility(View.GONE);
            }


            super.onPostExecute(result);
        }

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }



    // Recursively collects files whose path ends with the pattern
    public final void runScan(File file){
        try {
            File listFile[] = file.listFiles();
            for (File child : listFile) {

                // contains() excludes any directory whose full path includes "VideoDownloader"
                // anywhere, and also everything below it.
                if (child.isDirectory() && (!child.getAbsolutePath().contains("VideoDownloader"))) {

                    runScan(child);
                }

                // The match is a case-sensitive suffix of the full path: pattern ".pdf" keeps
                // "/x/a.pdf" but not "/x/a.PDF".
                if (child.isFile() &&  child.getAbsolutePath().endsWith(pattern)) {
                    String name = child.getName();
                    String path = child.getPath();
                    long size = child.length();
                    files.add(new My_Files(name, path, size));

                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void clickItem(My_Files myFile)
    {
        // The type is lowercased before comparing, so ".PDF" also opens the viewer.
        if(myFile.getFileType().toLowerCase().equals(".pdf"))
        {
            openPdf(myFile.getPath());
        }
        else if(myFile.getFileType().toLowerCase().equals(".doc"))
        {
        }
        else if(myFile.getFileType().toLowerCase().equals(".docx"))
        {
        }
    }

    public final void openPdf(String pdfPath)
    {

        Intent intent = new Intent(getActivity(), PDFView_Activity.class);
        intent.putExtra(My_Constants.KEY_PDF_FILE_PATH, pdfPath);
        // REQUEST_PDF must match the check in onActivityResult.
        startActivityForResult(intent,My_Constants.REQUEST_PDF);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the PDF screen is handled; a cancelled capture leaves this
        // screen open.
        if(resultCode==RESULT_OK&&requestCode==My_Constants.REQUEST_PDF){

            try{
                String outPath=  data.getStringExtra(My_Constants.KEY_PDF_OUT_IMAGE);
                File outFile=new File(outPath);
                // The path is forwarded only if the image file really exists. A missing file, or
                // null data causing an exception, closes the host without setting a result.
                if(outFile.exists()){
                    Intent intent=new Intent();
                    intent.putExtra(My_Constants.KEY_PDF_OUT_IMAGE, outPath);
                    getActivity().setResult(RESULT_OK,intent);
                    getActivity().finish();

                }
                else {
                    getActivity().finish();
                }
            }
            catch (Exception e){
                getActivity().finish();
            }

        }
    }



    public List getFiles() {
        return files;
    }



    public RelativeLayout getEmptyView() {
        return emptyView;
    }


    /**
     * Each call creates a new fragment; the pattern goes through arguments rather than a field so
     * onCreate can read it after recreation.
     */
    public static File_Frgmnt getInstance(String pattern)
    {
        File_Frgmnt file_frgmnt=new File_Frgmnt();
        Bundle bundle=new Bundle();
        bundle.putString("pattern",pattern);
        file_frgmnt.setArguments(bundle);
        return file_frgmnt;
    }
}
