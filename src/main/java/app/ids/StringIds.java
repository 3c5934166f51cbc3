/*
 * Exposes string resource ids as static fields, most of them copied from the generated R.string
 * class when this class is first initialized, so screens can refer to them through one holder.
 */
package app.ids;

import com.dalravik.houshuxia.R;

public abstract class StringIds {

    /**
     * A literal id rather than an R reference, so it does not follow changes when the generated
     * resource table is rebuilt.
     */
    public static int resourceId = 0x7f120127;

    /**
     * Resources of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int sheetTitle = R.string.sheetTitle;
    /**
     * Several field names differ from their R entries, e.g. account_hint_domestic reads
     * R.string.accountHintChina and quota_dialog_title reads R.string.usageLimitTitle, so search
     * by the R name when renaming a resource.
     */
    public static int account_format_error_domestic = R.string.account_format_error_domestic;
    public static int account_format_error_overseas = R.string.account_format_error_overseas;
    public static int account_hint_domestic = R.string.accountHintChina;
    public static int account_hint_overseas = R.string.accountHint;
    public static int agreement_unchecked_tip = R.string.agreeTermsTip;
    public static int copy_empty_tip = R.string.no_content_to_copy;
    public static int copy_success = R.string.copy_success;
    public static int input_empty_tip = R.string.input_empty_tip;
    public static int language_pair_unsupported = R.string.unsupportedLanguageTip;
    public static int login_failed = R.string.login_failed;
    public static int message_dialog_title = R.string.dialogTitle;
    public static int play_empty_tip = R.string.play_empty_tip;
    public static int quota_dialog_confirm = R.string.usageLimitButton;
    public static int quota_dialog_message = R.string.usageLimitMessage;
    public static int quota_dialog_title = R.string.usageLimitTitle;
    public static int register_link = R.string.register_link;
    public static int register_prompt = R.string.register_prompt;
    public static int same_language_tip = R.string.sameLanguageTip;
    public static int tts_language_unsupported = R.string.tts_language_unsupported;
    public static int wechat_not_installed = R.string.wechatNotInstalled;
}
