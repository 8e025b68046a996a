/*
 * Wraps the LkfmDogSpeech native library, loaded per instance, which sets up speech synthesis and
 * type info, turns a match result and speed limit into play text, and writes synthesized text to a
 * file.
 */
package com.fenrator.edog;

import com.fenrator.model.DogTypeItem;
import com.fenrator.model.MatchResultDog;

import java.util.ArrayList;

public class CDogSpeech {

    public CDogSpeech() {
        System.loadLibrary("LkfmDogSpeech");
    }

    public native boolean initSpeechSyn(String dataPath,String tokenPath,String voiceName);

    public native void destorySpeechSyn();

    public native void initDzgTypeInfo(String dataPath, ArrayList<DogTypeItem> dogTypeItems);

    public native String getPlayText(MatchResultDog matchRes, int speedLimit, boolean bFirstHalfOnly);

    public native boolean synTextToFile(String text, String path);

    public native void destroyDzgType();

    public native void setSimplePlay(boolean simplePlay);
}
