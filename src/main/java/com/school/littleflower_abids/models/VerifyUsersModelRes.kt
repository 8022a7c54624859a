/*
 * Models a verification reply: status text, plus Data carrying an auth token and UserModel lists
 * split into student, staff and admin.
 */
package com.school.littleflower_abids.models

class VerifyUsersModelRes(
    val statusCode: String,
    val statusMsg: String,
    val data: Data
) {
    class Data(
        val auth_token: String,
        val user_details: user_details
    )
    class user_details(
        val student: ArrayList<UserModel>,
        val staff: ArrayList<UserModel>,
        val admin: ArrayList<UserModel>
    )
}
