/*
 * Holds one question entry as nine string fields with plain getters and setters that neither check
 * nor convert values, so any parsing of a field is left to the caller.
 */
package com.dalravik.houshuxia.data.response;

public class QuestionData {
    private String id;
    private String question;
    private String answer;
    private String sort;
    /**
     * Readable and writable like the other fields, but left out of toString, so printed output
     * never shows it.
     */
    private String content;
    private String rand;
    private String addDate;
    private String lang;
    /**
     * Kept per entry as a string, separate from the PageInfo carried alongside the list in
     * QuestionListResponse.
     */
    private String questionPage;

    public String getAddDate() {
        return addDate;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionPage() {
        return questionPage;
    }

    public String getRand() {
        return rand;
    }

    public String getSort() {
        return sort;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionPage(String questionPage) {
        this.questionPage = questionPage;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Lists eight of the nine fields in declaration order, each in single quotes, skipping
        // content; an unset field prints as 'null' between the quotes.
        return "QuestionData{" +
                "id='" + id + '\'' +
                ", question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                ", sort='" + sort + '\'' +
                ", rand='" + rand + '\'' +
                ", addDate='" + addDate + '\'' +
                ", lang='" + lang + '\'' +
                ", questionPage='" + questionPage + '\'' +
                '}';
    }
}
