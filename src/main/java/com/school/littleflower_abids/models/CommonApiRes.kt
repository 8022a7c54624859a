/*
 * Carries only a status code and a message, both as strings.
 */
package com.school.littleflower_abids.models

class CommonApiRes(
        val statusCode: String, val statusMsg: String
)
