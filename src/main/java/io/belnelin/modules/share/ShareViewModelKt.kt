package io.belnelin.modules.share
