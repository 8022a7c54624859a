/*
 * Holds one message row: its messageTpe, date, text, subject and session_user_name, each as a
 * string with a matching getter and setter. Accessor names mirror the field names exactly, such as
 * getMessageTpe and getSession_user_name, and no value is checked or transformed.
 */
package com.school.littleflower_abids.home;

/** One homework / message row of HomeWorkActivity. */
public class MessageModel {

    private String messageTpe;
    private String messageDate;
    private String messageText;
    private String subject;
    private String session_user_name;

    public String getMessageTpe() { return messageTpe; }
    public void setMessageTpe(String messageTpe) { this.messageTpe = messageTpe; }
    public String getMessageDate() { return messageDate; }
    public void setMessageDate(String messageDate) { this.messageDate = messageDate; }
    public String getMessageText() { return messageText; }
    public void setMessageText(String messageText) { this.messageText = messageText; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getSession_user_name() { return session_user_name; }
    public void setSession_user_name(String session_user_name) { this.session_user_name = session_user_name; }
}
