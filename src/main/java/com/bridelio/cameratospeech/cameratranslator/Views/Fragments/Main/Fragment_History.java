/*
 * Displays the entries returned by History_Helper.getAll in a list, or an empty view whose link
 * switches MainActivity's pager to page 0. onViewCreated binds the views and gets the helper, and
 * onResume, which runs after that, rebuilds the list every time the fragment becomes visible.
 * getInstance hands out one shared static instance.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Controller.Adapters.CustomAdapter;
import com.bridelio.cameratospeech.cameratranslator.Controller.DataBase.History_Helper;
import com.bridelio.cameratospeech.cameratranslator.Models.History;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;

import java.util.ArrayList;

public class Fragment_History  extends Fragment implements View.OnClickListener {

    public View emptyView;
    public RecyclerView recyclerView;
    /**
     * Assigned in onViewCreated, before onResume calls refreshList, which uses it.
     */
    public History_Helper historyHelper;







    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Only tvLetTrans is registered with this listener, in initViews.
        switch (v.getId()){

            case R.id.tvLetTrans:
                showHomeTab();
                break;
        }
    }

    public static Fragment_History instance;

    public static Fragment_History getInstance(){

        // The first call creates the instance and later calls reuse it, so every caller gets the
        // same fragment with an empty argument bundle.
        if(instance==null){
            instance=new Fragment_History();
            Bundle bundle=new Bundle();
            instance.setArguments(bundle);

        }
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return   inflater.inflate(R.layout.history_fragmnt, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        historyHelper=History_Helper.getInstance(getActivity());

    }

    public final void initViews(View view) {

        emptyView=view.findViewById(R.id.v_empty);
        TextView textView=view.findViewById(R.id.tvLetTrans);
        textView.setOnClickListener(this);


        recyclerView =view.findViewById(R.id.rv_history);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


    }

    public final void refreshList() {

        // A fresh list is loaded on every resume, so placeholders inserted below never pile up
        // across refreshes.
        ArrayList<History> historiesReal=historyHelper.getAll();

        if(historiesReal.size()<=0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Insert a placeholder entry after every third item
            for(int i=3;i<historiesReal.size();i+=4){
                historiesReal.add(i,new History(9000,"","","","",2));
            }


            // A new adapter is built on each refresh instead of updating the old one.
            CustomAdapter adapter=new CustomAdapter(requireActivity(),this,historiesReal);
            recyclerView.setAdapter(adapter);


        }

    }


    public final void showHomeTab() {

        // requireActivity throws if the fragment is detached, and the cast needs the host to be
        // MainActivity.
        MainActivity mainActivity=((MainActivity) requireActivity());
        mainActivity.viewPager.setCurrentItem(0);
    }
}
