/*
 * Bundles a status code and message with a list of fee totals.
 */
package com.school.littleflower_abids.models

class FeeTotalDataModel(
    val statusCode: String,
    val statusMsg: String,
    val data: ArrayList<Data>) {
    /**
     * Every amount is an Int, so totals hold whole units only.
     */
    class Data(val total_received_amount: Int,
                    val total_discount_amount: Int,
                    val total_mapped_amount: Int,
                    val total_fine_amount: Int,
                    val total_due_amount: Int)
}
