/*
 * One record type carrying an item's id, name, every parent-level id and a section string.
 */
package com.school.littleflower_abids.models

class SectionModel(
        val id: String,
        val name: String,
        val college_id: String,
        val course_id: String,
        val branch_id: String,
        val semister_id: String,
        val section: String
)
