package io.belnelin.entities
