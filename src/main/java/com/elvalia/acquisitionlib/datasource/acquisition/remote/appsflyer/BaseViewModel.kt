package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

/** The conversion result: the acquisition type with its properties. */
internal typealias BaseViewModel = com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
