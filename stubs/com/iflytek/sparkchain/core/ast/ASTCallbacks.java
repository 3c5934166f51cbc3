// Stand-in for the iFlytek SparkChain SDK (not served): receives speech-translation results.
package com.iflytek.sparkchain.core.ast;

public interface ASTCallbacks {
    void onResult(AST.ASTResult result, Object usrContext);

    void onError(AST.ASTError error, Object usrContext);
}
