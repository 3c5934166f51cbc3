/*
 * Returns the first set of resource ids: every ValueProvider and ExtraValueProvider getter reads
 * the ResourceIds field with the same stem and the suffix 1. There is no state, branching or
 * required call order; each call is a single static field read. Apart from the suffix, its getters
 * match IdMapFive except that it has no check, summary or verify layout getters. Because it
 * implements both interfaces, it offers more getters than IdMapTwo, IdMapThree, IdMapFour and
 * IdMapSix.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ExtraValueProvider;
import providers.ValueProvider;

/**
 * Final, with no fields and only the implicit no-argument constructor, so instances carry nothing
 * and one can be shared or recreated without changing results. Implementing ExtraValueProvider
 * lets it be used where that type is required, as IdMapFive can be.
 */
public final class IdMapOne implements ValueProvider, ExtraValueProvider
{
    /**
     * Each getter returns the field named after its own stem plus 1; for example,
     * getAboutActionLayoutId reads aboutActionLayout1. That digit ties the whole class to one set.
     * A line pasted from another map would still compile if its field exists, and would silently
     * return an id from that other set.
     */
    @Override public int getAboutActionLayoutId()              { return ResourceIds.aboutActionLayout1; }
    @Override public int getAboutActionTitleId()               { return ResourceIds.aboutActionTitle1; }
    @Override public int getAboutActionDescId()                { return ResourceIds.aboutActionDesc1; }
    @Override public int getActionEdgeBackgroundId()           { return ResourceIds.actionEdgeBackground1; }
    @Override public int getAddActionLayoutId()                { return ResourceIds.addActionLayout1; }
    @Override public int getAddActionTitleId()                 { return ResourceIds.addActionTitle1; }
    @Override public int getAddActionDescId()                  { return ResourceIds.addActionDesc1; }
    @Override public int getColorActionLayoutId()              { return ResourceIds.colorActionLayout1; }
    @Override public int getColorActionTitleId()               { return ResourceIds.colorActionTitle1; }
    /**
     * The color desc and body ids, like the about layout, delete location, replace layout, image
     * width, verify transformation, replace options, encoding item, encrypt result and explore act
     * ids, come only from this map and IdMapFive. Changes to that group belong in both classes.
     */
    @Override public int getColorActionDescId()                { return ResourceIds.colorActionDesc1; }
    @Override public int getColorActionBodyId()                { return ResourceIds.colorActionBody1; }
    @Override public int getColorActionCheckBoxId()            { return ResourceIds.colorActionCheckBox1; }
    @Override public int getColorActionPaletteId()             { return ResourceIds.colorActionPalette1; }
    @Override public int getColorizeActionLayoutId()           { return ResourceIds.colorizeActionLayout1; }
    @Override public int getColorizeActionTitleId()            { return ResourceIds.colorizeActionTitle1; }
    @Override public int getColorizeActionDescId()             { return ResourceIds.colorizeActionDesc1; }
    @Override public int getColorizeActionBodyId()             { return ResourceIds.colorizeActionBody1; }
    @Override public int getCopyActionLayoutId()               { return ResourceIds.copyActionLayout1; }
    @Override public int getCopyActionPathId()                 { return ResourceIds.copyActionPath1; }
    @Override public int getDeleteActionLayoutId()             { return ResourceIds.deleteActionLayout1; }
    @Override public int getDeleteActionTitleId()              { return ResourceIds.deleteActionTitle1; }
    @Override public int getDeleteActionLocationId()           { return ResourceIds.deleteActionLocation1; }
    @Override public int getDirectoriesActionLayoutId()        { return ResourceIds.directoriesActionLayout1; }
    @Override public int getDirectoriesActionTitleId()         { return ResourceIds.directoriesActionTitle1; }
    @Override public int getDirectoriesActionDescId()          { return ResourceIds.directoriesActionDesc1; }
    @Override public int getReplaceActionLayoutId()            { return ResourceIds.replaceActionLayout1; }
    @Override public int getImageActionWidthId()               { return ResourceIds.imageActionWidth1; }
    @Override public int getImageActionSeparatorId()           { return ResourceIds.imageActionSeparator1; }
    @Override public int getImageActionLayoutId()              { return ResourceIds.imageActionLayout1; }
    @Override public int getVerifyActionTransformationId()     { return ResourceIds.verifyActionTransformation1; }
    @Override public int getImageActionSizeId()                { return ResourceIds.imageActionSize1; }
    @Override public int getPrintActionStartId()               { return ResourceIds.printActionStart1; }
    @Override public int getImageActionFormatId()              { return ResourceIds.imageActionFormat1; }
    @Override public int getReplaceActionNamesId()             { return ResourceIds.replaceActionNames1; }
    @Override public int getDirectoriesActionBodyId()          { return ResourceIds.directoriesActionBody1; }
    @Override public int getReplaceActionOptionsId()           { return ResourceIds.replaceActionOptions1; }
    @Override public int getEncodingActionSummaryId()          { return ResourceIds.encodingActionSummary1; }
    /**
     * The QR code fields use the spelling qrCodeAction... rather than the method names' QRCode.
     * Match ResourceIds when adding one.
     */
    @Override public int getQRCodeActionWarnId()               { return ResourceIds.qrCodeActionWarn1; }
    @Override public int getEncodingActionTransformationId()   { return ResourceIds.encodingActionTransformation1; }
    @Override public int getQRCodeActionCountId()              { return ResourceIds.qrCodeActionCount1; }
    @Override public int getDirectoriesActionPathId()          { return ResourceIds.directoriesActionPath1; }
    @Override public int getEncodingActionItemId()             { return ResourceIds.encodingActionItem1; }
    @Override public int getEncryptActionLayoutId()            { return ResourceIds.encryptActionLayout1; }
    @Override public int getEncryptActionOpId()                { return ResourceIds.encryptActionOp1; }
    /**
     * Result is the encrypt getter that the four maps lacking ExtraValueProvider do not have. The
     * other encrypt getters exist in all six maps.
     */
    @Override public int getEncryptActionResultId()            { return ResourceIds.encryptActionResult1; }
    @Override public int getEncryptActionLogId()               { return ResourceIds.encryptActionLog1; }
    @Override public int getEncryptActionSelectId()            { return ResourceIds.encryptActionSelect1; }
    @Override public int getEncryptActionPasswordId()          { return ResourceIds.encryptActionPassword1; }
    @Override public int getEncryptActionSubOpId()             { return ResourceIds.encryptActionSubOp1; }
    @Override public int getExploreActionLayoutId()            { return ResourceIds.exploreActionLayout1; }
    @Override public int getExploreActionActId()               { return ResourceIds.exploreActionAct1; }
    @Override public int getEncodingActionLayoutId()           { return ResourceIds.encodingActionLayout1; }
    @Override public int getExtractActionLayoutId()            { return ResourceIds.extractActionLayout1; }
    @Override public int getExtractActionTitleId()             { return ResourceIds.extractActionTitle1; }
    @Override public int getExtractActionLogId()               { return ResourceIds.extractActionLog1; }
    @Override public int getDisplayActionLayoutId()            { return ResourceIds.displayActionLayout1; }
    /**
     * A getter added here should also read a field ending in 1, so the map stays confined to the
     * first set.
     */
    @Override public int getReplaceActionLogId()               { return ResourceIds.replaceActionLog1; }
}
