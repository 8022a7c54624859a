/*
 * Holds one book's title, author, publishBy, returnDate and bookId as plain strings, each with a
 * getter and setter. No field is required or validated, so a row that never sets a value returns
 * null for it.
 */
package com.school.littleflower_abids.library;

/** One library book: borrowed (with return date) or in the catalogue (with id). */
public class LibraryModel {

    private String title;
    private String author;
    private String publishBy;
    private String returnDate;
    private String bookId;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getPublishBy() { return publishBy; }
    public void setPublishBy(String publishBy) { this.publishBy = publishBy; }
    public String getReturnDate() { return returnDate; }
    public void setReturnDate(String returnDate) { this.returnDate = returnDate; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
}
