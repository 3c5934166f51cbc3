/*
 * Returns the fourth set of resource ids: each ValueProvider getter reads the ResourceIds field
 * with the same stem and the suffix 4, with no state, branching or required call order. Its
 * getters match IdMapTwo, IdMapThree and IdMapSix name for name and differ only in that digit. A
 * caller therefore picks an id set by picking which map instance it holds. Because it implements
 * only ValueProvider, it lacks getters that IdMapOne and IdMapFive have, such as the about layout
 * and encrypt result ids.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Final, with no fields and just the implicit no-argument constructor, so every instance behaves
 * identically and can be shared freely. It cannot stand in where an ExtraValueProvider is
 * required.
 */
public final class IdMapFour implements ValueProvider
{
    /**
     * Every getter reads the field named after its stem plus 4; for example, getAboutActionTitleId
     * reads aboutActionTitle4. Keeping that digit on every line keeps the map inside one set. A
     * copied line that kept another suffix would still compile and quietly return an id from a
     * different set.
     */
    @Override public int getAboutActionTitleId()               { return ResourceIds.aboutActionTitle4; }
    @Override public int getAboutActionDescId()                { return ResourceIds.aboutActionDesc4; }
    @Override public int getActionEdgeBackgroundId()           { return ResourceIds.actionEdgeBackground4; }
    @Override public int getAddActionLayoutId()                { return ResourceIds.addActionLayout4; }
    @Override public int getAddActionTitleId()                 { return ResourceIds.addActionTitle4; }
    @Override public int getAddActionDescId()                  { return ResourceIds.addActionDesc4; }
    @Override public int getColorActionLayoutId()              { return ResourceIds.colorActionLayout4; }
    @Override public int getColorActionTitleId()               { return ResourceIds.colorActionTitle4; }
    /**
     * The color getters here cover layout, title, check box and palette only. The desc and body
     * ids exist only in the maps that also implement ExtraValueProvider.
     */
    @Override public int getColorActionCheckBoxId()            { return ResourceIds.colorActionCheckBox4; }
    @Override public int getColorActionPaletteId()             { return ResourceIds.colorActionPalette4; }
    @Override public int getColorizeActionLayoutId()           { return ResourceIds.colorizeActionLayout4; }
    @Override public int getColorizeActionTitleId()            { return ResourceIds.colorizeActionTitle4; }
    @Override public int getColorizeActionDescId()             { return ResourceIds.colorizeActionDesc4; }
    @Override public int getColorizeActionBodyId()             { return ResourceIds.colorizeActionBody4; }
    @Override public int getCopyActionLayoutId()               { return ResourceIds.copyActionLayout4; }
    @Override public int getCopyActionPathId()                 { return ResourceIds.copyActionPath4; }
    @Override public int getDeleteActionLayoutId()             { return ResourceIds.deleteActionLayout4; }
    @Override public int getDeleteActionTitleId()              { return ResourceIds.deleteActionTitle4; }
    @Override public int getDirectoriesActionLayoutId()        { return ResourceIds.directoriesActionLayout4; }
    @Override public int getDirectoriesActionTitleId()         { return ResourceIds.directoriesActionTitle4; }
    @Override public int getDirectoriesActionDescId()          { return ResourceIds.directoriesActionDesc4; }
    @Override public int getImageActionSeparatorId()           { return ResourceIds.imageActionSeparator4; }
    @Override public int getImageActionLayoutId()              { return ResourceIds.imageActionLayout4; }
    @Override public int getImageActionSizeId()                { return ResourceIds.imageActionSize4; }
    @Override public int getPrintActionStartId()               { return ResourceIds.printActionStart4; }
    @Override public int getImageActionFormatId()              { return ResourceIds.imageActionFormat4; }
    @Override public int getReplaceActionNamesId()             { return ResourceIds.replaceActionNames4; }
    @Override public int getDirectoriesActionBodyId()          { return ResourceIds.directoriesActionBody4; }
    @Override public int getEncodingActionSummaryId()          { return ResourceIds.encodingActionSummary4; }
    /**
     * The QR code fields are spelled qrCodeAction... in ResourceIds, while the methods use QRCode.
     * Follow the field's spelling when adding one.
     */
    @Override public int getQRCodeActionWarnId()               { return ResourceIds.qrCodeActionWarn4; }
    @Override public int getEncodingActionTransformationId()   { return ResourceIds.encodingActionTransformation4; }
    @Override public int getQRCodeActionCountId()              { return ResourceIds.qrCodeActionCount4; }
    @Override public int getDirectoriesActionPathId()          { return ResourceIds.directoriesActionPath4; }
    @Override public int getEncryptActionLayoutId()            { return ResourceIds.encryptActionLayout4; }
    @Override public int getEncryptActionOpId()                { return ResourceIds.encryptActionOp4; }
    @Override public int getEncryptActionLogId()               { return ResourceIds.encryptActionLog4; }
    @Override public int getEncryptActionSelectId()            { return ResourceIds.encryptActionSelect4; }
    @Override public int getEncryptActionPasswordId()          { return ResourceIds.encryptActionPassword4; }
    @Override public int getEncryptActionSubOpId()             { return ResourceIds.encryptActionSubOp4; }
    @Override public int getExploreActionLayoutId()            { return ResourceIds.exploreActionLayout4; }
    @Override public int getEncodingActionLayoutId()           { return ResourceIds.encodingActionLayout4; }
    @Override public int getExtractActionLayoutId()            { return ResourceIds.extractActionLayout4; }
    @Override public int getExtractActionTitleId()             { return ResourceIds.extractActionTitle4; }
    @Override public int getExtractActionLogId()               { return ResourceIds.extractActionLog4; }
    @Override public int getDisplayActionLayoutId()            { return ResourceIds.displayActionLayout4; }
    /**
     * A getter added here should also read a field ending in 4, and the same getter is usually
     * needed in IdMapTwo, IdMapThree and IdMapSix to keep the four maps interchangeable.
     */
    @Override public int getReplaceActionLogId()               { return ResourceIds.replaceActionLog4; }
}
