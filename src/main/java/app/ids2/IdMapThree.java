/*
 * Returns the third set of resource ids: each ValueProvider getter reads the ResourceIds field
 * with the same stem and the suffix 3, with no state, branching or required call order. It has the
 * same getters as IdMapTwo, IdMapFour and IdMapSix, so those four maps differ only in the digit.
 * Which set a caller receives depends solely on which instance it holds. Without
 * ExtraValueProvider it lacks getters that IdMapOne and IdMapFive provide, such as delete location
 * and replace options.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Final, with no fields and only the implicit no-argument constructor; instances hold nothing, so
 * one can be shared across callers with the same results. It cannot fill a place that requires
 * ExtraValueProvider.
 */
public final class IdMapThree implements ValueProvider
{
    /**
     * Every getter reads the field whose name is its stem plus 3; for example,
     * getAboutActionTitleId reads aboutActionTitle3. The digit is the only thing binding this map
     * to its set. A pasted line that kept another digit would still compile and silently return an
     * id from a different set.
     */
    @Override public int getAboutActionTitleId()               { return ResourceIds.aboutActionTitle3; }
    @Override public int getAboutActionDescId()                { return ResourceIds.aboutActionDesc3; }
    @Override public int getActionEdgeBackgroundId()           { return ResourceIds.actionEdgeBackground3; }
    @Override public int getAddActionLayoutId()                { return ResourceIds.addActionLayout3; }
    @Override public int getAddActionTitleId()                 { return ResourceIds.addActionTitle3; }
    @Override public int getAddActionDescId()                  { return ResourceIds.addActionDesc3; }
    @Override public int getColorActionLayoutId()              { return ResourceIds.colorActionLayout3; }
    @Override public int getColorActionTitleId()               { return ResourceIds.colorActionTitle3; }
    /**
     * Color offers layout, title, check box and palette here. The desc and body ids are given only
     * by the maps that also implement ExtraValueProvider.
     */
    @Override public int getColorActionCheckBoxId()            { return ResourceIds.colorActionCheckBox3; }
    @Override public int getColorActionPaletteId()             { return ResourceIds.colorActionPalette3; }
    @Override public int getColorizeActionLayoutId()           { return ResourceIds.colorizeActionLayout3; }
    @Override public int getColorizeActionTitleId()            { return ResourceIds.colorizeActionTitle3; }
    @Override public int getColorizeActionDescId()             { return ResourceIds.colorizeActionDesc3; }
    @Override public int getColorizeActionBodyId()             { return ResourceIds.colorizeActionBody3; }
    @Override public int getCopyActionLayoutId()               { return ResourceIds.copyActionLayout3; }
    @Override public int getCopyActionPathId()                 { return ResourceIds.copyActionPath3; }
    @Override public int getDeleteActionLayoutId()             { return ResourceIds.deleteActionLayout3; }
    @Override public int getDeleteActionTitleId()              { return ResourceIds.deleteActionTitle3; }
    @Override public int getDirectoriesActionLayoutId()        { return ResourceIds.directoriesActionLayout3; }
    @Override public int getDirectoriesActionTitleId()         { return ResourceIds.directoriesActionTitle3; }
    @Override public int getDirectoriesActionDescId()          { return ResourceIds.directoriesActionDesc3; }
    @Override public int getImageActionSeparatorId()           { return ResourceIds.imageActionSeparator3; }
    @Override public int getImageActionLayoutId()              { return ResourceIds.imageActionLayout3; }
    @Override public int getImageActionSizeId()                { return ResourceIds.imageActionSize3; }
    @Override public int getPrintActionStartId()               { return ResourceIds.printActionStart3; }
    @Override public int getImageActionFormatId()              { return ResourceIds.imageActionFormat3; }
    @Override public int getReplaceActionNamesId()             { return ResourceIds.replaceActionNames3; }
    @Override public int getDirectoriesActionBodyId()          { return ResourceIds.directoriesActionBody3; }
    @Override public int getEncodingActionSummaryId()          { return ResourceIds.encodingActionSummary3; }
    /**
     * ResourceIds spells the QR code fields qrCodeAction..., while the getters say QRCode. Use the
     * field spelling for any new one.
     */
    @Override public int getQRCodeActionWarnId()               { return ResourceIds.qrCodeActionWarn3; }
    @Override public int getEncodingActionTransformationId()   { return ResourceIds.encodingActionTransformation3; }
    @Override public int getQRCodeActionCountId()              { return ResourceIds.qrCodeActionCount3; }
    @Override public int getDirectoriesActionPathId()          { return ResourceIds.directoriesActionPath3; }
    @Override public int getEncryptActionLayoutId()            { return ResourceIds.encryptActionLayout3; }
    @Override public int getEncryptActionOpId()                { return ResourceIds.encryptActionOp3; }
    @Override public int getEncryptActionLogId()               { return ResourceIds.encryptActionLog3; }
    @Override public int getEncryptActionSelectId()            { return ResourceIds.encryptActionSelect3; }
    @Override public int getEncryptActionPasswordId()          { return ResourceIds.encryptActionPassword3; }
    @Override public int getEncryptActionSubOpId()             { return ResourceIds.encryptActionSubOp3; }
    @Override public int getExploreActionLayoutId()            { return ResourceIds.exploreActionLayout3; }
    @Override public int getEncodingActionLayoutId()           { return ResourceIds.encodingActionLayout3; }
    @Override public int getExtractActionLayoutId()            { return ResourceIds.extractActionLayout3; }
    @Override public int getExtractActionTitleId()             { return ResourceIds.extractActionTitle3; }
    @Override public int getExtractActionLogId()               { return ResourceIds.extractActionLog3; }
    @Override public int getDisplayActionLayoutId()            { return ResourceIds.displayActionLayout3; }
    /**
     * Any getter added here should read a field ending in 3, normally alongside matching getters
     * in IdMapTwo, IdMapFour and IdMapSix.
     */
    @Override public int getReplaceActionLogId()               { return ResourceIds.replaceActionLog3; }
}
