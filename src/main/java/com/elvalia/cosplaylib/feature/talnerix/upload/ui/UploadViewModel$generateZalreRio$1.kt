package com.elvalia.cosplaylib.feature.talnerix.upload.ui
