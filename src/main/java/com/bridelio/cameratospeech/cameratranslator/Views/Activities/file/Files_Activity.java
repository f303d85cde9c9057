package com.bridelio.cameratospeech.cameratranslator.Views.Activities.file;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bridelio.cameratospeech.cameratranslator.Controller.Adapters.FilesPgrAdptr;
import com.bridelio.cameratospeech.cameratranslator.R;

/**
 * The files screen: a pager whose one page lists the PDFs under external storage. The page image
 * that File_Frgmnt gets back becomes this activity's result.
 */
public class Files_Activity extends AppCompatActivity {

    public ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.files_actvty);
        viewPager = findViewById(R.id.vpFiles);
        viewPager.setAdapter(new FilesPgrAdptr(getSupportFragmentManager(), 1));
    }
}
