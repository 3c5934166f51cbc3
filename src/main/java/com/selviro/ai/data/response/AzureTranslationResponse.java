package com.selviro.ai.data.response;

import java.util.List;

/** One element of an Azure Translator answer: the translations of one input text. */
public class AzureTranslationResponse {
    private List<AzureTranslation> translations;

    public List<AzureTranslation> getTranslations() { return translations; }
    public void setTranslations(List<AzureTranslation> translations) { this.translations = translations; }

    /** The first translation, or null when there is none. */
    public AzureTranslation getFirstTranslation() {
        return translations == null || translations.isEmpty() ? null : translations.get(0);
    }
}
