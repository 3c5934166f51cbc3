// Stand-in for the Microsoft Cognitive Services Speech SDK (JNI, Android-only): property ids (those the app sets, plus the ones the stand-in reads).
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    SpeechServiceConnection_Key,
    SpeechServiceConnection_Region,
    SpeechServiceConnection_RecoLanguage,
    SpeechServiceConnection_SynthVoice,
    SpeechServiceConnection_LanguageIdMode,
    SpeechServiceResponse_DiarizeIntermediateResults,
    SpeechServiceConnection_AutoDetectSourceLanguageResult
}
