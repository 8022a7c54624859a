/*
 * Holds one gallery category. Its id, name and img_name can be read, while dateAdded, createdBy,
 * lastModifiedBy, lastModified, ipAddress and status are only written through setters and never
 * read back by this class.
 */
package com.school.littleflower_abids.admin.gallery.models;

/** A gallery category (album) for uploads. */
public class CategoryModel {

    private int id;
    private String name;
    private String img_name;
    private String dateAdded;
    private int createdBy;
    private int lastModifiedBy;
    private String lastModified;
    private String ipAddress;
    private int status;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg_name() { return img_name; }
    public void setDateAdded(String dateAdded) { this.dateAdded = dateAdded; }
    public void setCreatedBy(int createdBy) { this.createdBy = createdBy; }
    public void setLastModifiedBy(int lastModifiedBy) { this.lastModifiedBy = lastModifiedBy; }
    public void setLastModified(String lastModified) { this.lastModified = lastModified; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setStatus(int status) { this.status = status; }
}
