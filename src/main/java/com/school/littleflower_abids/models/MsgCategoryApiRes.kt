/*
 * Wraps a list of message categories with no status field; every category field, dates included,
 * is a String.
 */
package com.school.littleflower_abids.models

class MsgCategoryApiRes(val message_categories: ArrayList<Data>) {
    class Data(
            val id: String,
            val name: String,
            val status: String,
            val date_added: String,
            val created_by: String,
            val last_modified_by: String,
            val last_modified: String
    )
}
