/*
 * Maps each resource-id getter of ValueProvider and ExtraValueProvider to a field of ResourceIds
 * ending in 5, so a caller holding this instance gets the fifth set of ids. Each getter is one
 * static field read, with no branching, no state of its own and no required call order. It has the
 * same getters as IdMapOne plus check, summary and verify layout ids. The four maps that implement
 * only ValueProvider offer fewer getters than this one.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ExtraValueProvider;
import providers.ValueProvider;

/**
 * Final, with no fields and only the implicit no-argument constructor, so instances hold nothing
 * and any two return the same ids; sharing one instance or creating one per use makes no
 * difference. Because it also implements ExtraValueProvider, it can be passed where that type is
 * required, which among these maps only IdMapOne and IdMapFive allow.
 */
public final class IdMapFive implements ValueProvider, ExtraValueProvider
{
    /**
     * Each getter returns the ResourceIds field named after its own stem plus the digit 5; for
     * example, getAboutActionLayoutId reads aboutActionLayout5. That suffix is what keeps every id
     * in this map within one set. A line copied from another map still compiles if the field
     * exists, so a leftover 1 or 4 would quietly hand out an id from another set.
     */
    @Override public int getAboutActionLayoutId()              { return ResourceIds.aboutActionLayout5; }
    @Override public int getAboutActionTitleId()               { return ResourceIds.aboutActionTitle5; }
    @Override public int getAboutActionDescId()                { return ResourceIds.aboutActionDesc5; }
    @Override public int getActionEdgeBackgroundId()           { return ResourceIds.actionEdgeBackground5; }
    @Override public int getAddActionLayoutId()                { return ResourceIds.addActionLayout5; }
    @Override public int getAddActionTitleId()                 { return ResourceIds.addActionTitle5; }
    /**
     * Check, summary and verify layout ids are returned here but by none of the other shown maps,
     * IdMapOne included. Its getters otherwise match this class name for name.
     */
    @Override public int getCheckActionLayoutId()              { return ResourceIds.checkActionLayout5; }
    @Override public int getAddActionDescId()                  { return ResourceIds.addActionDesc5; }
    @Override public int getColorActionLayoutId()              { return ResourceIds.colorActionLayout5; }
    @Override public int getColorActionTitleId()               { return ResourceIds.colorActionTitle5; }
    @Override public int getColorActionDescId()                { return ResourceIds.colorActionDesc5; }
    @Override public int getColorActionBodyId()                { return ResourceIds.colorActionBody5; }
    @Override public int getColorActionCheckBoxId()            { return ResourceIds.colorActionCheckBox5; }
    @Override public int getSummaryActionLayoutId()            { return ResourceIds.summaryActionLayout5; }
    @Override public int getColorActionPaletteId()             { return ResourceIds.colorActionPalette5; }
    @Override public int getColorizeActionLayoutId()           { return ResourceIds.colorizeActionLayout5; }
    @Override public int getColorizeActionTitleId()            { return ResourceIds.colorizeActionTitle5; }
    @Override public int getColorizeActionDescId()             { return ResourceIds.colorizeActionDesc5; }
    @Override public int getColorizeActionBodyId()             { return ResourceIds.colorizeActionBody5; }
    @Override public int getCopyActionLayoutId()               { return ResourceIds.copyActionLayout5; }
    @Override public int getCopyActionPathId()                 { return ResourceIds.copyActionPath5; }
    @Override public int getDeleteActionLayoutId()             { return ResourceIds.deleteActionLayout5; }
    @Override public int getDeleteActionTitleId()              { return ResourceIds.deleteActionTitle5; }
    @Override public int getDeleteActionLocationId()           { return ResourceIds.deleteActionLocation5; }
    @Override public int getDirectoriesActionLayoutId()        { return ResourceIds.directoriesActionLayout5; }
    @Override public int getDirectoriesActionTitleId()         { return ResourceIds.directoriesActionTitle5; }
    @Override public int getDirectoriesActionDescId()          { return ResourceIds.directoriesActionDesc5; }
    @Override public int getReplaceActionLayoutId()            { return ResourceIds.replaceActionLayout5; }
    /**
     * The width, verify transformation, replace options, encoding item, encrypt result, explore
     * act, about layout, delete location, replace layout and color desc and body getters appear
     * here and in IdMapOne only. Keeping that group in step means editing just these two classes.
     */
    @Override public int getImageActionWidthId()               { return ResourceIds.imageActionWidth5; }
    @Override public int getImageActionSeparatorId()           { return ResourceIds.imageActionSeparator5; }
    @Override public int getImageActionLayoutId()              { return ResourceIds.imageActionLayout5; }
    @Override public int getVerifyActionTransformationId()     { return ResourceIds.verifyActionTransformation5; }
    @Override public int getImageActionSizeId()                { return ResourceIds.imageActionSize5; }
    @Override public int getPrintActionStartId()               { return ResourceIds.printActionStart5; }
    @Override public int getImageActionFormatId()              { return ResourceIds.imageActionFormat5; }
    @Override public int getReplaceActionNamesId()             { return ResourceIds.replaceActionNames5; }
    @Override public int getDirectoriesActionBodyId()          { return ResourceIds.directoriesActionBody5; }
    @Override public int getReplaceActionOptionsId()           { return ResourceIds.replaceActionOptions5; }
    @Override public int getEncodingActionSummaryId()          { return ResourceIds.encodingActionSummary5; }
    /**
     * The ResourceIds fields for the QR code getters are spelled qrCodeAction..., with a
     * lower-case q and upper-case C, unlike the method names' QRCode. Match the field spelling
     * when adding another such getter.
     */
    @Override public int getQRCodeActionWarnId()               { return ResourceIds.qrCodeActionWarn5; }
    @Override public int getEncodingActionTransformationId()   { return ResourceIds.encodingActionTransformation5; }
    @Override public int getQRCodeActionCountId()              { return ResourceIds.qrCodeActionCount5; }
    @Override public int getDirectoriesActionPathId()          { return ResourceIds.directoriesActionPath5; }
    @Override public int getEncodingActionItemId()             { return ResourceIds.encodingActionItem5; }
    /**
     * The encrypt getters return set-5 ids for layout, op, result, log, select, password and
     * sub-op. Only result is absent from the maps that do not implement ExtraValueProvider.
     */
    @Override public int getEncryptActionLayoutId()            { return ResourceIds.encryptActionLayout5; }
    @Override public int getEncryptActionOpId()                { return ResourceIds.encryptActionOp5; }
    @Override public int getEncryptActionResultId()            { return ResourceIds.encryptActionResult5; }
    @Override public int getEncryptActionLogId()               { return ResourceIds.encryptActionLog5; }
    @Override public int getVerifyActionLayoutId()             { return ResourceIds.verifyActionLayout5; }
    @Override public int getEncryptActionSelectId()            { return ResourceIds.encryptActionSelect5; }
    @Override public int getEncryptActionPasswordId()          { return ResourceIds.encryptActionPassword5; }
    @Override public int getEncryptActionSubOpId()             { return ResourceIds.encryptActionSubOp5; }
    @Override public int getExploreActionLayoutId()            { return ResourceIds.exploreActionLayout5; }
    @Override public int getExploreActionActId()               { return ResourceIds.exploreActionAct5; }
    @Override public int getEncodingActionLayoutId()           { return ResourceIds.encodingActionLayout5; }
    @Override public int getExtractActionLayoutId()            { return ResourceIds.extractActionLayout5; }
    @Override public int getExtractActionTitleId()             { return ResourceIds.extractActionTitle5; }
    @Override public int getExtractActionLogId()               { return ResourceIds.extractActionLog5; }
    @Override public int getDisplayActionLayoutId()            { return ResourceIds.displayActionLayout5; }
    /**
     * Any getter added to this class should likewise read a field ending in 5, so the map keeps
     * returning only the fifth set.
     */
    @Override public int getReplaceActionLogId()               { return ResourceIds.replaceActionLog5; }
}
