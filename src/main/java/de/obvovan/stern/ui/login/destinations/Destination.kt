package de.obvovan.stern.ui.login.destinations
