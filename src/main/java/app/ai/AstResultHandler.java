/*
 * Receives SparkChain AST callbacks for one recognition session and forwards them to its
 * RtasrModelImpl4, along with the session id and language pair fixed at construction. Results are
 * routed by type to the owner's asr, trans or tts handler, and errors and end-marked results clear
 * the owner's running flag.
 */
package app.ai;

import com.iflytek.sparkchain.core.ast.AST;
import com.iflytek.sparkchain.core.ast.ASTCallbacks;
import com.selviro.ai.data.ErrorMsg;

import app.util.Logger;

public class AstResultHandler implements ASTCallbacks {
    public final RtasrModelImpl4 owner;
    public final String sid;
    public final String lang;
    public final String tranLang;

    public AstResultHandler(RtasrModelImpl4 owner, String sid, String lang,
                            String tranLang) {
        this.owner = owner;
        this.sid = sid;
        this.lang = lang;
        this.tranLang = tranLang;
    }

    @Override
    public void onError(AST.ASTError error, Object tag) {
        Logger.d("RTASRModelImplAST", "errorcode: " + error.getCode());
        Logger.d("RTASRModelImplAST", "errordesc: " + error.getDesc());
        Logger.d("RTASRModelImplAST", "errortag: " + (String) tag);
        // Cleared for every error, including ignored ones, so audio stops being sent and a later
        // start() begins a new task.
        owner.running = false;
        int errorCode = 0;
        // A non-numeric code is logged and reported as 0.
        try {
            errorCode = Integer.parseInt(error.getCode());
        } catch (NumberFormatException e) {
            Logger.e("RTASRModelImplAST", "errorcode: " + error.getCode());
        }
        // Code 37010 ends here without reaching the error callback, though running is already
        // false.
        if (errorCode == 37010) {
            return;
        }
        owner.notifyErrorInternal(new ErrorMsg("RTASRModelImplAST", errorCode, error.getDesc()));
    }

    @Override
    public void onResult(AST.ASTResult result, Object tag) {
        String resultType = result.getResType();
        String sessionId = sid;
        Logger.d("RTASRModelImplAST", "-----------------------------------");
        Logger.d("RTASRModelImplAST", "resType: " + resultType);
        Logger.d("RTASRModelImplAST", "isEnd: " + result.getIsEnd());
        Logger.d("RTASRModelImplAST", "sid: " + sessionId);
        Logger.d("RTASRModelImplAST", "tag: " + tag);
        if ("asr".equals(resultType)) {
            // Arguments go in this order: callback tag, session id, source language, target
            // language.
            owner.processAsrResult(result, (String) tag, sessionId, lang, tranLang);
        } else if ("trans".equals(resultType)) {
            owner.handleTransResult(result);
        } else if ("tts".equals(resultType)) {
            owner.handleTtsResult(result);
        }
        // An end marker of 1 ends the session as far as the owner's running flag is concerned.
        if (result.getIsEnd() == 1) {
            owner.running = false;
        }
    }
}
