/*
 * Holds one summary template and whether it is chosen in a list. The constructors set only the id
 * and the name.
 */
package com.selviro.ai.data;

/** A summary template: its server template id and display name. */
public class TemplateItem {
    private int templateId;
    private String name;

    public TemplateItem() {
    }

    public TemplateItem(int templateId, String name) {
        this.templateId = templateId;
        this.name = name;
    }

    /**
     * Set by neither constructor, so it starts false. toString does not print it.
     */
    private boolean select;

    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String toString() {
        return "TemplateItem{" + "templateId=" + templateId + ", " + "name=" + name + "}";
    }
}
