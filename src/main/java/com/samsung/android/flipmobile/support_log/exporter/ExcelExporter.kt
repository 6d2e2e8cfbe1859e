/*
 * Writes a list of records to a single-sheet .xls workbook in a given directory or at the
 * external-storage root, and reports success as a Boolean. export picks the directory, writes a
 * bold header row from titleArray, then passes each item to createCell to fill the rows below.
 * Only LogMonitoringEntity items get data columns; an item of any other type gets a row holding
 * just its position. The workbook exists only inside one export call.
 */
package com.samsung.android.flipmobile.support_log.exporter

import android.os.Environment

import com.samsung.android.flipmobile.utils.extension.toDate
import com.samsung.android.log.FLog
import com.samsung.android.log.db.entity.LogMonitoringEntity

import java.io.File
import java.io.FileOutputStream

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.Workbook

class ExcelExporter {
    companion object {

        private const val TAG = "ExcelExporter"

        /**
         * @param listModel - input data
         * @param titleArray - column header array
         * @param sheetName - sheet Name
         * @param specificPath - if set, used directly as the output directory instead of external storage
         * @param fileName - output fileName
         */
        fun <T> export(listModel: List<T>,
            titleArray: Array<String>,
            sheetName: String,
            specificPath: String? = null,
            fileName: String): Boolean {
            // A null specificPath means the root of external storage; fileName is joined to this
            // path later, so the path must name a directory.
            val file = if (specificPath != null) {
                File(specificPath)
            } else {
                File(Environment.getExternalStorageDirectory().absolutePath)
            }
            // The result of mkdirs is not checked; if the directory still cannot be created,
            // opening the output stream throws and the catch below returns false.
            if(!file.isDirectory) {
                FLog.d(TAG, "export: is directory")
                file.mkdirs()
            }
            return try {
                val xlsFile = File(file, fileName)
                // HSSFWorkbook writes the binary .xls format, which caps a sheet at 65,536 rows,
                // so more than 65,535 items makes createRow throw and export return false.
                val wb: Workbook = HSSFWorkbook()
                val sheet: Sheet = wb.createSheet(sheetName)
                val firstRow = sheet.createRow(0)
                for (count in titleArray.indices) {
                    val cell = firstRow.createCell(count)
                    cell.setCellValue(titleArray[count])
                    cell.cellStyle = formatFontStyle(wb)
                }
                for (count in listModel.indices) {
                    createCell(sheet, count, listModel[count])
                }
                // Any exception while building or writing the sheet is logged and reported as
                // false, not rethrown.
                // use closes the stream and the workbook even when the write throws.
                wb.use { FileOutputStream(xlsFile).use { fos -> wb.write(fos) } }
                true
            } catch (e: Exception) {
                FLog.e(TAG, "export: failed $e")
                false
            }
        }

        /**
         * Item index num goes to row num + 1, below the header, with its 1-based position as text
         * in column 0, so index 0 becomes row 1 labelled "1"; columns 1 to 4 hold priority,
         * category, formatted timestamp and data.
         */
        private fun <T> createCell(sheet: Sheet, num: Int, model: T) {
            val row = sheet.createRow(num + 1)
            row.createCell(0).setCellValue((num + 1).toString())
            if(model is LogMonitoringEntity) {
                // Widths are in 1/256 of a character and are reset for every row, so the last item
                // decides them: a 5-character priority gives 5 × 500 = 2500.
                row.createCell(1).sheet.setColumnWidth(1, model.priority.length * 500)
                // Text longer than 32,767 characters, the most an Excel cell holds, is cut to its
                // first 32,767 before writing.
                if (model.priority.length > 32767) {
                    row.createCell(1).setCellValue(
                        model.priority.substring(
                            0,
                            32767
                        )
                    )
                } else {
                    row.createCell(1).setCellValue(model.priority)
                }
                row.createCell(2).sheet.setColumnWidth(2, model.category.length * 300)
                if (model.category.length > 32767) {
                    row.createCell(2).setCellValue(
                        model.category.substring(
                            0,
                            32767
                        )
                    )
                } else {
                    row.createCell(2).setCellValue(model.category)
                }
                row.createCell(3).sheet.setColumnWidth(3, model.timeStamp.toDate().length * 300)
                if (model.timeStamp.toDate().length > 32767) {
                    row.createCell(3).setCellValue(
                        model.timeStamp.toDate().substring(
                            0,
                            32767
                        )
                    )
                } else {
                    row.createCell(3).setCellValue(model.timeStamp.toDate())
                }
                // The data column gets a fixed width of 30000 units, about 117 characters,
                // whatever its content.
                row.createCell(4).sheet.setColumnWidth(4, 30000)
                if (model.data.length > 32767) {
                    row.createCell(4).setCellValue(
                        model.data.substring(
                            0,
                            32767
                        )
                    )
                } else {
                    row.createCell(4).setCellValue(model.data)
                }
            }
        }

        /**
         * Each call creates a new bold style owned by the given workbook.
         */
        private fun formatFontStyle(wb: Workbook): CellStyle {
            val style = wb.createCellStyle()
            val font = wb.createFont()
            font.bold = true
            style.setFont(font)
            return style
        }
    }
}
