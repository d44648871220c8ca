package de.obvovan.stern.ui.common.components.destinations
