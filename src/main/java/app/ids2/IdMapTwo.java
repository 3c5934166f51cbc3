/*
 * Returns the second set of resource ids: every ValueProvider getter reads the ResourceIds field
 * with the same stem and the suffix 2, with no state, branching or required call order. Its
 * getters line up one for one with IdMapThree, IdMapFour and IdMapSix, which differ only in the
 * suffix digit. A caller selects an id set by selecting the instance. Because it implements only
 * ValueProvider, it lacks getters that IdMapOne and IdMapFive offer, such as encoding item and
 * image width.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Final, with no fields and just the implicit no-argument constructor, so every instance returns
 * the same ids and sharing one is equivalent to creating several. It is not an ExtraValueProvider
 * and cannot be used where one is required.
 */
public final class IdMapTwo implements ValueProvider
{
    /**
     * Each getter returns the field named by its stem plus 2; for example, getAboutActionTitleId
     * reads aboutActionTitle2. Keeping that digit on every line is what keeps the map inside one
     * set. A copied line with another suffix would still compile and quietly mix sets.
     */
    @Override public int getAboutActionTitleId()               { return ResourceIds.aboutActionTitle2; }
    @Override public int getAboutActionDescId()                { return ResourceIds.aboutActionDesc2; }
    @Override public int getActionEdgeBackgroundId()           { return ResourceIds.actionEdgeBackground2; }
    @Override public int getAddActionLayoutId()                { return ResourceIds.addActionLayout2; }
    @Override public int getAddActionTitleId()                 { return ResourceIds.addActionTitle2; }
    @Override public int getAddActionDescId()                  { return ResourceIds.addActionDesc2; }
    @Override public int getColorActionLayoutId()              { return ResourceIds.colorActionLayout2; }
    @Override public int getColorActionTitleId()               { return ResourceIds.colorActionTitle2; }
    /**
     * Color offers layout, title, check box and palette only. The desc and body ids come from the
     * maps that also implement ExtraValueProvider.
     */
    @Override public int getColorActionCheckBoxId()            { return ResourceIds.colorActionCheckBox2; }
    @Override public int getColorActionPaletteId()             { return ResourceIds.colorActionPalette2; }
    @Override public int getColorizeActionLayoutId()           { return ResourceIds.colorizeActionLayout2; }
    @Override public int getColorizeActionTitleId()            { return ResourceIds.colorizeActionTitle2; }
    @Override public int getColorizeActionDescId()             { return ResourceIds.colorizeActionDesc2; }
    @Override public int getColorizeActionBodyId()             { return ResourceIds.colorizeActionBody2; }
    @Override public int getCopyActionLayoutId()               { return ResourceIds.copyActionLayout2; }
    @Override public int getCopyActionPathId()                 { return ResourceIds.copyActionPath2; }
    @Override public int getDeleteActionLayoutId()             { return ResourceIds.deleteActionLayout2; }
    @Override public int getDeleteActionTitleId()              { return ResourceIds.deleteActionTitle2; }
    @Override public int getDirectoriesActionLayoutId()        { return ResourceIds.directoriesActionLayout2; }
    @Override public int getDirectoriesActionTitleId()         { return ResourceIds.directoriesActionTitle2; }
    @Override public int getDirectoriesActionDescId()          { return ResourceIds.directoriesActionDesc2; }
    @Override public int getImageActionSeparatorId()           { return ResourceIds.imageActionSeparator2; }
    @Override public int getImageActionLayoutId()              { return ResourceIds.imageActionLayout2; }
    @Override public int getImageActionSizeId()                { return ResourceIds.imageActionSize2; }
    @Override public int getPrintActionStartId()               { return ResourceIds.printActionStart2; }
    @Override public int getImageActionFormatId()              { return ResourceIds.imageActionFormat2; }
    @Override public int getReplaceActionNamesId()             { return ResourceIds.replaceActionNames2; }
    @Override public int getDirectoriesActionBodyId()          { return ResourceIds.directoriesActionBody2; }
    @Override public int getEncodingActionSummaryId()          { return ResourceIds.encodingActionSummary2; }
    /**
     * The QR code fields in ResourceIds are spelled qrCodeAction..., unlike the getters' QRCode.
     * Follow the field spelling when adding one.
     */
    @Override public int getQRCodeActionWarnId()               { return ResourceIds.qrCodeActionWarn2; }
    @Override public int getEncodingActionTransformationId()   { return ResourceIds.encodingActionTransformation2; }
    @Override public int getQRCodeActionCountId()              { return ResourceIds.qrCodeActionCount2; }
    @Override public int getDirectoriesActionPathId()          { return ResourceIds.directoriesActionPath2; }
    @Override public int getEncryptActionLayoutId()            { return ResourceIds.encryptActionLayout2; }
    @Override public int getEncryptActionOpId()                { return ResourceIds.encryptActionOp2; }
    @Override public int getEncryptActionLogId()               { return ResourceIds.encryptActionLog2; }
    @Override public int getEncryptActionSelectId()            { return ResourceIds.encryptActionSelect2; }
    @Override public int getEncryptActionPasswordId()          { return ResourceIds.encryptActionPassword2; }
    @Override public int getEncryptActionSubOpId()             { return ResourceIds.encryptActionSubOp2; }
    @Override public int getExploreActionLayoutId()            { return ResourceIds.exploreActionLayout2; }
    @Override public int getEncodingActionLayoutId()           { return ResourceIds.encodingActionLayout2; }
    @Override public int getExtractActionLayoutId()            { return ResourceIds.extractActionLayout2; }
    @Override public int getExtractActionTitleId()             { return ResourceIds.extractActionTitle2; }
    @Override public int getExtractActionLogId()               { return ResourceIds.extractActionLog2; }
    @Override public int getDisplayActionLayoutId()            { return ResourceIds.displayActionLayout2; }
    /**
     * A getter added here should read a field ending in 2 and usually needs matching getters in
     * IdMapThree, IdMapFour and IdMapSix so those four maps stay interchangeable.
     */
    @Override public int getReplaceActionLogId()               { return ResourceIds.replaceActionLog2; }
}
