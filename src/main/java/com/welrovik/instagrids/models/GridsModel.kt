/*
 * Defines the catalog of grid layouts, each coded as nine floats stored in an android Matrix,
 * paired with an access tier and a selection flag. setValues copies the nine numbers in row-major
 * order, so the Matrix acts only as a 3x3 table here. In every entry each value is 0, 1 or 2, and
 * zeros appear only as whole trailing rows. populate returns the catalog with FREE layouts first,
 * then REVIEW, then LOCKED, all unselected.
 */
package com.welrovik.instagrids.models

import android.graphics.Matrix

/**
 * gridType is kept by reference and Matrix is mutable, so changing it later changes the entry held
 * in any list populate returned.
 */
class GridsModel(var gridType: Matrix, var type: Type, var isSelected: Boolean) {
    /**
     * Declared in the same order populate groups entries: FREE, REVIEW, LOCKED.
     */
    enum class Type private constructor(private val mId: Int) {
        FREE(0),
        REVIEW(1),
        LOCKED(2)
    }

    override fun toString(): String {
        return "GridsModel(gridType=$gridType, isSelected=$isSelected, type=$type)"
    }

    companion object {
        /**
         * Builds a new list of 33 entries on each call: 6 FREE, 3 REVIEW and 24 LOCKED. Callers
         * may change isSelected freely without touching other calls' results.
         */
        fun populate(): List<GridsModel> {
            val out = ArrayList<GridsModel>()
            // matrix is a var so each block can bind it to a new instance before filling it.
            var matrix = Matrix()
            // Values 1, 1, 1 then six zeros: only the first row is filled, with three equal
            // values.
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 0f, 0f, 0f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.FREE, false))

            // A fresh Matrix is needed for each entry; calling setValues again on the previous one
            // would overwrite the layout already stored in the list.
            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 1f, 1f, 1f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.FREE, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.FREE, false))

            matrix = Matrix()
            // First layout with a 2: the single row reads 1, 2, 1, with the larger value in the
            // middle.
            matrix.setValues(floatArrayOf(1f, 2f, 1f, 0f, 0f, 0f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.FREE, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 2f, 1f, 1f, 2f, 1f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.FREE, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 2f, 1f, 2f, 1f, 2f, 1f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.FREE, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 1f, 0f, 0f, 0f, 0f, 0f, 0f))
            // The three REVIEW layouts are single-row patterns: 2, 1, 1; 2, 1, 2; and 1, 1, 2.
            out.add(GridsModel(matrix, GridsModel.Type.REVIEW, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 2f, 0f, 0f, 0f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.REVIEW, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 2f, 0f, 0f, 0f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.REVIEW, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 1f, 2f, 1f, 1f, 0f, 0f, 0f))
            // Every entry from here to the end is LOCKED; the first five use two rows and the rest
            // fill all three.
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 2f, 1f, 1f, 2f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 2f, 2f, 1f, 2f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 2f, 1f, 2f, 1f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 2f, 1f, 2f, 1f, 2f, 0f, 0f, 0f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 2f, 2f, 1f, 1f, 1f, 2f, 2f, 2f))
            // First LOCKED entry using all nine values: rows 2, 2, 2 / 1, 1, 1 / 2, 2, 2.
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 2f, 2f, 1f, 1f, 1f, 1f, 1f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 2f, 2f, 2f, 1f, 1f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 2f, 2f, 2f, 2f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 1f, 1f, 1f, 2f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 2f, 1f, 1f, 2f, 1f, 1f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 2f, 2f, 1f, 2f, 2f, 1f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 2f, 1f, 1f, 2f, 1f, 1f, 2f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 1f, 2f, 1f, 1f, 2f, 1f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 2f, 2f, 1f, 2f, 2f, 1f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 2f, 1f, 2f, 1f, 2f, 1f, 2f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 2f, 2f, 2f, 1f, 2f, 2f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 1f, 1f, 2f, 1f, 1f, 1f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 2f, 1f, 2f, 1f, 2f, 1f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 2f, 2f, 2f, 1f, 2f, 2f, 2f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(1f, 1f, 2f, 1f, 1f, 2f, 2f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 1f, 1f, 2f, 1f, 1f, 2f, 2f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 2f, 2f, 2f, 1f, 1f, 2f, 1f, 1f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))

            matrix = Matrix()
            matrix.setValues(floatArrayOf(2f, 2f, 2f, 1f, 1f, 2f, 1f, 1f, 2f))
            out.add(GridsModel(matrix, GridsModel.Type.LOCKED, false))
            // The list's order, FREE, then REVIEW, then LOCKED, comes only from the order of the
            // add calls above.
            return out
        }
    }
}
