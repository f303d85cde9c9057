/*
 * A translation screen where the user types, dictates or photographs text and translates it from a
 * chosen source language into a chosen result language. onViewCreated first finds and wires the
 * views in initViews, then fills the spinners in initSpinners, so the spinners must exist before
 * they are filled. The chosen languages live in two mutable Languages objects. They are saved by
 * name to shared preferences on pause and rebuilt from those names on resume. translate either
 * starts TextTranslateAsync at once or first fetches remote config values through fetchCallback.
 * Most button taps also raise a static counter that decides when an interstitial ad is shown.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.bridelio.cameratospeech.cameratranslator.Controller.Async.TextTranslateAsync;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.Const;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.Keyboard_Utils;
import com.bridelio.cameratospeech.cameratranslator.Models.Lang_Constants;
import com.bridelio.cameratospeech.cameratranslator.Models.Languages;
import com.bridelio.cameratospeech.cameratranslator.Models.My_Constants;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.Camera_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.ImageCrop_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.ads.Interstitial_ads;
import com.bridelio.cameratospeech.cameratranslator.ads.MyApp;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SimpleTrans_Frgmnt extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Parallel arrays that include the auto-detect entry at index 0, so one index gives the same
     * language's name, code and flag.
     */
    public String[] langNames, langCodes;
    public int[] langFlags;
    public final int defaultIndex = 1;
    public int state = 0;
    /**
     * Copies of the full arrays without index 0, so result position p matches full-array index p +
     * 1.
     */
    public String[] resultLangNames, resultLangCodes;
    public int[] resultLangFlags;
    public MaterialSpinner sourceSpinner, resultSpinner;
    public ImageView sourceFlagView, resultFlagView, swapButton, ivClear, ivSpeak, ivRun, ivCamera, ivFile, volumeButton, copyButton, shareButton;
    public TextView sourceLangLabel, resultLangLabel, resultText;
    public View resultContainer;
    /**
     * Created in loadLanguagePrefs and then changed in place by the spinner listeners and
     * swapLanguages; both stay null until the first load.
     */
    public Languages sourceLanguage, resultLanguage;

    /**
     * Text passed in through getInstance and read in onCreate; when non-empty, initSpinners puts
     * it in the input and translates it right away.
     */
    public String translateText;
    public LinearLayout inputLayout;
    public EditText etSource;
    public AdView adView;
    public static InterstitialAd mInterstitialAd;
    public String targetLangName;
    /**
     * Static, so every instance of this fragment adds to the same tap count used by
     * countAndShowAd.
     */
    public static int count;

    public SimpleTrans_Frgmnt() {
        // Required empty public constructor
    }

    /**
     * onCreate reads the "translate" key back and dereferences getArguments(), so the fragment
     * needs these arguments to be set.
     */
    public static SimpleTrans_Frgmnt getInstance(String translate) {
        SimpleTrans_Frgmnt fragment = new SimpleTrans_Frgmnt();
        Bundle args = new Bundle();
        args.putSerializable("translate", translate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs initViews to have run, because it uses the spinners, labels and input field found
     * there.
     */
    public final void initSpinners() {
        langNames = Lang_Constants.arrLang;
        langCodes = Lang_Constants.arrCode;
        langFlags = Lang_Constants.arrFlag;

        //Excluding auto detect entry
        int autoIndex = 0;
        // For example, a four-entry full list gives three result entries: full indexes 1..3 become
        // result positions 0..2.
        resultLangNames = Arrays.copyOfRange(langNames, autoIndex + 1, langNames.length);
        resultLangCodes = Arrays.copyOfRange(langCodes, autoIndex + 1, langCodes.length);
        resultLangFlags = Arrays.copyOfRange(langFlags, autoIndex + 1, langFlags.length);
        sourceSpinner.setItems(langNames);
        resultSpinner.setItems(resultLangNames);

        // The source spinner holds the full list, so its position indexes langNames and the other
        // full arrays directly.
        sourceSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Changes the existing Languages object rather than replacing it, then refreshes
                // the flag, label and selection from its name.
                sourceLanguage.setCode(langCodes[position]);
                sourceLanguage.setLang(langNames[position]);
                sourceLanguage.setFlag(langFlags[position]);
                updateSourceLanguageView();
            }
        });

        resultSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
            applyResultLanguage(view, position, id, item);
        });

//        Find previously set language spinner positions and load them in
        loadLanguagePrefs();
        // TextUtils.isEmpty is true for both null and "", so a fragment opened without text skips
        // the keyboard listener and the auto-translate.
        if (!TextUtils.isEmpty(translateText) && !translateText.equals("")) {
            // While the soft keyboard is visible the result panel is hidden (GONE), and it is
            // shown again when the keyboard closes.
            Keyboard_Utils.addKeyboardToggleListener(getActivity(), new Keyboard_Utils.SoftKeyboardToggleListener() {
                @Override
                public void onToggleSoftKeyboard(boolean isVisible) {
                    setResultVisible(isVisible);
                }
            });
            // translate reads the EditText, so the text has to be set before the call.
            etSource.setText(translateText);
            translate();
        }
    }

    public final void initViews(View viewRoot) {
        // The completion callback does nothing, so the banner load below is requested without
        // waiting for initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = viewRoot.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        sourceSpinner = viewRoot.findViewById(R.id.spSource);
        resultSpinner = viewRoot.findViewById(R.id.spResult);
        inputLayout = viewRoot.findViewById(R.id.view);
        sourceFlagView = viewRoot.findViewById(R.id.ivFlag);
        sourceLangLabel = viewRoot.findViewById(R.id.tvLang);

        resultFlagView = viewRoot.findViewById(R.id.ivFlagR);
        resultLangLabel = viewRoot.findViewById(R.id.tvLangR);

        swapButton = viewRoot.findViewById(R.id.ivSwap);
        swapButton.setOnClickListener(this);

        etSource = viewRoot.findViewById(R.id.etSource);
        etSource.setOnEditorActionListener(this);

        ivClear = viewRoot.findViewById(R.id.ivClear);
        ivClear.setOnClickListener(this);

        ivSpeak = viewRoot.findViewById(R.id.ivSpeak);
        ivSpeak.setOnClickListener(this);

        ivRun = viewRoot.findViewById(R.id.ivRun);
        ivRun.setOnClickListener(this);

        ivCamera = viewRoot.findViewById(R.id.ivCamera);
        ivCamera.setOnClickListener(this);

        ivFile = viewRoot.findViewById(R.id.ivFile);
        ivFile.setOnClickListener(v -> {
            pickImageFromStorage(v);
        });

        resultContainer = viewRoot.findViewById(R.id.vResult);
        // The result panel stays hidden until a translation has been started.
        resultContainer.setVisibility(View.INVISIBLE);
        resultText = viewRoot.findViewById(R.id.tvResult);

        volumeButton = viewRoot.findViewById(R.id.ivVolume);
        volumeButton.setOnClickListener(this);
        copyButton = viewRoot.findViewById(R.id.ivCopy);
        copyButton.setOnClickListener(this);
        shareButton = viewRoot.findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);

        // Runs before loadLanguagePrefs sets the result label, so here it reflects the label's
        // layout text; translate refreshes it later.
        updateVolumeVisibility();
    }

    /**
     * position comes from the result spinner, so it indexes the trimmed result arrays and not the
     * full ones.
     */
    private void applyResultLanguage(MaterialSpinner view, int position, long id, String item) {
        resultLanguage.setFlag(resultLangFlags[position]);
        resultLanguage.setLang(resultLangNames[position]);
        resultLanguage.setCode(resultLangCodes[position]);
        updateResultLanguageView();
    }

    /**
     * The speak button depends on the displayed result label: it shows only when the label,
     * trimmed, equals exactly "English".
     */
    public final void updateVolumeVisibility() {
        targetLangName = resultLangLabel.getText().toString().trim();

        if (!targetLangName.equals("English")) {
            volumeButton.setVisibility(View.GONE);
        } else {
            volumeButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns the two saved names back into Languages objects. A saved name that is missing from its
     * list makes indexOf return -1, and the array access then throws.
     */
    public final void loadLanguagePrefs() {
        SharedPreferences pf = getActivity().getSharedPreferences(My_Constants.SIMPLE_SETTINGS, Context.MODE_PRIVATE);
        String sourceLangText = pf.getString(My_Constants.SIMPLE_LANG, My_Constants.SIMPLE_LANG_DEFAULT);
        int langIndex = Arrays.asList(langNames).indexOf(sourceLangText);
        String sourceCode = langCodes[langIndex];
        int sourceFlag = langFlags[langIndex];
        sourceLanguage = new Languages(sourceLangText, sourceCode, sourceFlag);

        // The result name is looked up in the trimmed list, so a saved name equal to the
        // auto-detect entry would not be found there.
        String resultLangText = pf.getString(My_Constants.SIMPLE_LANG_R, My_Constants.SIMPLE_LANG_R_DEFAULT);
        langIndex = Arrays.asList(resultLangNames).indexOf(resultLangText);
        String resultCode = resultLangCodes[langIndex];
        int resultFlag = resultLangFlags[langIndex];
        resultLanguage = new Languages(resultLangText, resultCode, resultFlag);

        updateSourceLanguageView();
        updateResultLanguageView();
    }

    /**
     * clear() removes every key in this preferences file before the two names are written, and
     * commit() writes synchronously. Only names are stored; codes and flags are found again by
     * index when loading.
     */
    public final void saveLanguagePrefs() {
        SharedPreferences pf = getActivity().getSharedPreferences(My_Constants.SIMPLE_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pf.edit();
        editor.clear();
        editor.putString(My_Constants.SIMPLE_LANG, sourceLanguage.getLang());
        editor.putString(My_Constants.SIMPLE_LANG_R, resultLanguage.getLang());
        editor.commit();
    }

    /**
     * Re-selects the spinner by looking the name up in the full list, so a name not in it gives
     * index -1.
     */
    public final void updateSourceLanguageView() {
        int langIndex = Arrays.asList(langNames).indexOf(sourceLanguage.getLang());
        sourceSpinner.setSelectedIndex(langIndex);
        sourceFlagView.setImageResource(sourceLanguage.getFlag());
        sourceLangLabel.setText(sourceLanguage.getLang());
    }

    public final void updateResultLanguageView() {
        int langIndex = Arrays.asList(resultLangNames).indexOf(resultLanguage.getLang());
        resultSpinner.setSelectedIndex(langIndex);
        resultFlagView.setImageResource(resultLanguage.getFlag());
        resultLangLabel.setText(resultLanguage.getLang());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // The first recognition alternative replaces the input text; no
                        // translation is started here.
                        etSource.setText(result.get(0));
                    }
                    break;
                }
                // The cropped image's path is passed on to Camera_Activity under the "path" key.
                // Any exception is printed and the result is dropped.
                case My_Constants.REQUEST_CROP: {
                    if (data != null) {
                        try {
                            String croppedPath = data.getStringExtra(My_Constants.KEY_INTENT_CROP);
                            data.getData();
                            new File(croppedPath);
                            Intent intent = new Intent(getActivity(), Camera_Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", croppedPath);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Results picked from a file go to the crop screen when the file exists, and the
                // crop result comes back through REQUEST_CROP above. There is no null check on
                // data, so a missing intent or path ends in an exception that the catch prints.
                case My_Constants.REQUEST_FILE: {
                    try {
                        String imagePath = data.getStringExtra(My_Constants.KEY_PDF_OUT_IMAGE);
                        File file = new File(imagePath);
                        if (file.exists()) {
                            startImageCrop(imagePath);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Started from the fragment, so the crop result comes back to this fragment's
     * onActivityResult.
     */
    public final void startImageCrop(String imagePath) {
        Intent intent = new Intent(getActivity(), ImageCrop_Activity.class);
        intent.putExtra(My_Constants.KEY_INTENT_CROP, imagePath);
        startActivityForResult(intent, My_Constants.REQUEST_CROP);

    }

    /**
     * The casts require the host activity to be MainActivity, which handles the storage permission
     * and the gallery picker.
     */
    private void pickImageFromStorage(View view) {
        if (((MainActivity) requireActivity()).checkStoragePermission()) {
            ((MainActivity) requireActivity()).pickGallery();
        } else {
            ((MainActivity) requireActivity()).requestStoragePermission();
        }
    }

    /**
     * true hides the panel (GONE), false shows it; the keyboard listener passes the keyboard's
     * visibility.
     */
    public final void setResultVisible(boolean hide) {
        if (hide) {
            resultContainer.setVisibility(View.GONE);
        } else {
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard and trims the input. Blank input does nothing. If
     * Const.checkFirebaseSuccessful() is true the text is translated into resultText at once;
     * otherwise fetchCallback loads remote values first and translates afterwards.
     */
    public void translate() {
        hideKeyboard();
        String input = etSource.getText().toString().trim();
        if (!input.equals("")) {
            if (Const.checkFirebaseSuccessful()) {
                new TextTranslateAsync(getActivity(), input, sourceLanguage.getCode(), resultLanguage.getCode(), resultText).translate();

                // Recomputed here because the result language may have changed since the view was
                // built.
                updateVolumeVisibility();

                resultContainer.setVisibility(View.VISIBLE);
            } else {
                fetchCallback(getActivity(), input);
            }
        }
    }

    /**
     * There is no emptiness check, so an empty result still opens the share chooser, with empty
     * text.
     */
    public final void shareResult() {
        String mShareText = resultText.getText().toString().trim();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, mShareText);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_app) + "..."));
    }

    /**
     * Clears only the input; the last result stays on screen.
     */
    public final void clearSourceText() {
        etSource.setText("");
    }

    /**
     * A blank result shows a toast instead of copying.
     */
    public final void copyResult() {
        String textToCopy = resultText.getText().toString().trim();
        if (!textToCopy.equals("")) {
            ClipboardManager clipboard = (ClipboardManager)
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.copied), textToCopy);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "Something problem", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * MainActivity does the speaking; a blank result only shows a toast.
     */
    public final void speakResult() {
        String textToSpeak = resultText.getText().toString().trim();
        if (!textToSpeak.equals("")) {
            ((MainActivity) requireActivity()).textToSpeech(textToSpeak);
        } else {
            Toast.makeText(getActivity(), "Something problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns without doing anything until loadLanguagePrefs has created both objects.
     */
    public final void swapLanguages() {
        if (sourceLanguage == null || resultLanguage == null) {
            return;
        }

        // The result list has no auto-detect entry, so a source of "Auto Detect" (exact text) is
        // left as it is and nothing is swapped.
        if (sourceLanguage.getLang().equals("Auto Detect")) {
            //Cannot make auto detect a target language
            return;
        }

        // The values are swapped between the two objects, not the objects themselves: with source
        // English and result French, afterwards the source object holds French and the result
        // object holds English.
        String tempCode = sourceLanguage.getCode();
        String tempLang = sourceLanguage.getLang();
        int tempFlag = sourceLanguage.getFlag();

        sourceLanguage.setCode(resultLanguage.getCode());
        sourceLanguage.setLang(resultLanguage.getLang());
        sourceLanguage.setFlag(resultLanguage.getFlag());

        resultLanguage.setCode(tempCode);
        resultLanguage.setLang(tempLang);
        resultLanguage.setFlag(tempFlag);

        updateSourceLanguageView();
        updateResultLanguageView();
    }

    /**
     * Uses the focused view's window token if there is one, otherwise the input layout's. Any
     * exception, such as one from a detached fragment with no activity, is printed and ignored.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                in.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                in.hideSoftInputFromWindow(inputLayout.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for recognition in the source language's code and uses request code 1, which
     * onActivityResult handles. If no activity can handle the request, a toast appears instead.
     */
    public final void startSpeechRecognition() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sourceLanguage.getCode());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, sourceLanguage.getCode());

        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    "Opps! Your device doesn't support Speech to Text",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With an ad loaded, taps 1 to 4 show nothing and tap 5 onward shows it, since this code never
     * lowers count. With no ad loaded the tap still counts, and MainActivity is asked to load one.
     */
    public final void countAndShowAd() {
        count += 1;
        if (MainActivity.mInterstitialAd != null) {
            if (count > 4){
                MainActivity.mInterstitialAd.show(requireActivity());
            }
        } else {
            ((MainActivity) requireActivity()).loadAd();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Speech input, share and camera do not go through countAndShowAd; the other buttons count
        // toward the ad before doing their action.
        switch (view.getId()) {
            case R.id.ivSwap: {
                countAndShowAd();
                swapLanguages();
                break;
            }
            case R.id.ivSpeak: {
                startSpeechRecognition();
                break;
            }
            case R.id.ivClear: {
                countAndShowAd();
                clearSourceText();
                break;
            }
            case R.id.ivRun: {
                countAndShowAd();
                translate();
                break;
            }
            case R.id.ivVolume: {
                countAndShowAd();
                speakResult();
                break;
            }
            case R.id.ivCopy: {
                countAndShowAd();
                copyResult();
                break;
            }
            case R.id.ivShare: {
                shareResult();
                break;
            }
            case R.id.ivCamera: {
                // Camera permission and capture are handled by the host MainActivity.
                if (((MainActivity) requireActivity()).checkCameraPermission()) {
                    ((MainActivity) requireActivity()).pickCamera();
                } else {
                    ((MainActivity) requireActivity()).requestCameraPermission();
                }
                break;
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // Translate when the keyboard's search action is pressed
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Search on the keyboard starts a translation and then closes the keyboard. Returning
            // false either way leaves the default editor handling in place.
            translate();
            InputMethodManager imm = (InputMethodManager) v
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the views; this code keeps no reference to it.
        new Interstitial_ads(requireActivity());

        // Order matters: initSpinners uses the views found in initViews.
        initViews(view);
        initSpinners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.simple_trans_fragmnt, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if getInstance was given null; initSpinners treats null like empty text.
        translateText = (String) getArguments().getSerializable("translate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also called in initSpinners, so on first display the preferences are loaded twice and
        // the Languages objects are created again.
        loadLanguagePrefs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current choices so onResume and the next launch restore them.
        saveLanguagePrefs();
    }

    /**
     * Sets a minimum fetch interval of one hour (3600 s) and fetches with the same 60 * 60-second
     * cache expiration. If the fetch fails nothing happens and no message is shown. The listeners
     * are tied to act's lifecycle.
     */
    public void fetchCallback(Activity act, String text) {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        MyApp.mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        MyApp.mFirebaseRemoteConfig.fetch(60 * 60).addOnCompleteListener(act, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // This listener does not check whether activation succeeded; it reads whatever
                    // values are active when it runs.
                    MyApp.mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(act, activated -> {
                        // These remote values, active once activation completes, replace the
                        // shared constants before the translation below uses them.
                        Const.TRANSLATE_GOOGLE = MyApp.mFirebaseRemoteConfig.getString("TRANSLATE_GOOGLE");
                        Const.getDataParam = MyApp.mFirebaseRemoteConfig.getString("getDataParam");
                        Log.i("SimpletransFragment", Const.TRANSLATE_GOOGLE);
                        // This runs asynchronously. It uses the source and result languages as
                        // they are when the activation completes, not when the fetch started.
                        new TextTranslateAsync(getActivity(), text, sourceLanguage.getCode(), resultLanguage.getCode(), resultText).translate();
                        // Same follow-up as the direct path in translate: refresh the speaker
                        // button and show the result panel.
                        updateVolumeVisibility();

                        resultContainer.setVisibility(View.VISIBLE);
                    });
                }
            }
        });
    }
}
