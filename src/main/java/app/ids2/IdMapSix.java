/*
 * Returns the sixth set of resource ids: every ValueProvider getter reads the ResourceIds field
 * with the same stem and the suffix 6, with no state, branching or required call order. Its
 * getters match those of IdMapTwo, IdMapThree and IdMapFour one for one, so the four maps differ
 * only in the suffix digit. The caller chooses a set by choosing the instance. It has fewer
 * getters than IdMapOne and IdMapFive because it does not implement ExtraValueProvider; for
 * example, it has no about layout or explore act getter.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Final, with no fields and only the implicit no-argument constructor, so all instances behave the
 * same and one can be shared. It cannot be passed where an ExtraValueProvider is required.
 */
public final class IdMapSix implements ValueProvider
{
    /**
     * Each getter reads the field named by its stem plus 6; for example, getAboutActionTitleId
     * reads aboutActionTitle6. That suffix keeps the map to one set. A line copied from a sibling
     * map would still compile and would quietly return another set's id if its digit were not
     * changed.
     */
    @Override public int getAboutActionTitleId()               { return ResourceIds.aboutActionTitle6; }
    @Override public int getAboutActionDescId()                { return ResourceIds.aboutActionDesc6; }
    @Override public int getActionEdgeBackgroundId()           { return ResourceIds.actionEdgeBackground6; }
    @Override public int getAddActionLayoutId()                { return ResourceIds.addActionLayout6; }
    @Override public int getAddActionTitleId()                 { return ResourceIds.addActionTitle6; }
    @Override public int getAddActionDescId()                  { return ResourceIds.addActionDesc6; }
    @Override public int getColorActionLayoutId()              { return ResourceIds.colorActionLayout6; }
    @Override public int getColorActionTitleId()               { return ResourceIds.colorActionTitle6; }
    /**
     * Only layout, title, check box and palette are offered for color here. The desc and body ids
     * come only from the maps that also implement ExtraValueProvider.
     */
    @Override public int getColorActionCheckBoxId()            { return ResourceIds.colorActionCheckBox6; }
    @Override public int getColorActionPaletteId()             { return ResourceIds.colorActionPalette6; }
    @Override public int getColorizeActionLayoutId()           { return ResourceIds.colorizeActionLayout6; }
    @Override public int getColorizeActionTitleId()            { return ResourceIds.colorizeActionTitle6; }
    @Override public int getColorizeActionDescId()             { return ResourceIds.colorizeActionDesc6; }
    @Override public int getColorizeActionBodyId()             { return ResourceIds.colorizeActionBody6; }
    @Override public int getCopyActionLayoutId()               { return ResourceIds.copyActionLayout6; }
    @Override public int getCopyActionPathId()                 { return ResourceIds.copyActionPath6; }
    @Override public int getDeleteActionLayoutId()             { return ResourceIds.deleteActionLayout6; }
    @Override public int getDeleteActionTitleId()              { return ResourceIds.deleteActionTitle6; }
    @Override public int getDirectoriesActionLayoutId()        { return ResourceIds.directoriesActionLayout6; }
    @Override public int getDirectoriesActionTitleId()         { return ResourceIds.directoriesActionTitle6; }
    @Override public int getDirectoriesActionDescId()          { return ResourceIds.directoriesActionDesc6; }
    @Override public int getImageActionSeparatorId()           { return ResourceIds.imageActionSeparator6; }
    @Override public int getImageActionLayoutId()              { return ResourceIds.imageActionLayout6; }
    @Override public int getImageActionSizeId()                { return ResourceIds.imageActionSize6; }
    @Override public int getPrintActionStartId()               { return ResourceIds.printActionStart6; }
    @Override public int getImageActionFormatId()              { return ResourceIds.imageActionFormat6; }
    @Override public int getReplaceActionNamesId()             { return ResourceIds.replaceActionNames6; }
    @Override public int getDirectoriesActionBodyId()          { return ResourceIds.directoriesActionBody6; }
    @Override public int getEncodingActionSummaryId()          { return ResourceIds.encodingActionSummary6; }
    /**
     * The QR code getters read fields spelled qrCodeAction..., not QRCode as in the method names.
     * Follow the field spelling when adding one.
     */
    @Override public int getQRCodeActionWarnId()               { return ResourceIds.qrCodeActionWarn6; }
    @Override public int getEncodingActionTransformationId()   { return ResourceIds.encodingActionTransformation6; }
    @Override public int getQRCodeActionCountId()              { return ResourceIds.qrCodeActionCount6; }
    @Override public int getDirectoriesActionPathId()          { return ResourceIds.directoriesActionPath6; }
    @Override public int getEncryptActionLayoutId()            { return ResourceIds.encryptActionLayout6; }
    @Override public int getEncryptActionOpId()                { return ResourceIds.encryptActionOp6; }
    @Override public int getEncryptActionLogId()               { return ResourceIds.encryptActionLog6; }
    @Override public int getEncryptActionSelectId()            { return ResourceIds.encryptActionSelect6; }
    @Override public int getEncryptActionPasswordId()          { return ResourceIds.encryptActionPassword6; }
    @Override public int getEncryptActionSubOpId()             { return ResourceIds.encryptActionSubOp6; }
    @Override public int getExploreActionLayoutId()            { return ResourceIds.exploreActionLayout6; }
    @Override public int getEncodingActionLayoutId()           { return ResourceIds.encodingActionLayout6; }
    @Override public int getExtractActionLayoutId()            { return ResourceIds.extractActionLayout6; }
    @Override public int getExtractActionTitleId()             { return ResourceIds.extractActionTitle6; }
    @Override public int getExtractActionLogId()               { return ResourceIds.extractActionLog6; }
    @Override public int getDisplayActionLayoutId()            { return ResourceIds.displayActionLayout6; }
    /**
     * A getter added here should read a field ending in 6 and usually needs a twin in IdMapTwo,
     * IdMapThree and IdMapFour so that those maps stay interchangeable.
     */
    @Override public int getReplaceActionLogId()               { return ResourceIds.replaceActionLog6; }
}
