/*
 * Declares two suspending submissions, a ViolationReport and a ReportIdentification. Each emits
 * its own status type through a Flow rather than a plain Boolean.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.ReportStatus;
import ai.gartetra.gartetra.domain.model.report.ReportIdentification;
import ai.gartetra.gartetra.domain.model.report.ReportIdentificationStatus;
import ai.gartetra.gartetra.domain.model.report.ViolationReport;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ReportRepository {
    Object submitReport(ViolationReport violationReport, Continuation<? super Flow<ReportStatus>> continuation);

    Object submitReportIdentification(ReportIdentification reportIdentification, Continuation<? super Flow<ReportIdentificationStatus>> continuation);
}
